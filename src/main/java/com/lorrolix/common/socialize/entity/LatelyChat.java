/*
 * Four setters fill sender, receiver, content and creation time, and nothing reads them back
 * except toString, which is what ChatLogger prints after its prefix.
 */
package com.lorrolix.common.socialize.entity;

/**
 * The latest message between two players, as ChatActivity hands it to ChatLogger.
 */
public class LatelyChat {
	private String sender;
	private String receiver;
	private String content;
	private String createdAt;

	public void setSender(String sender) {
		this.sender = sender;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	@Override
	public String toString() {
		return "LatelyChat [sender=" + sender + ", receiver=" + receiver + ", content=" + content + ", createdAt="
				+ createdAt + "]";
	}
}
