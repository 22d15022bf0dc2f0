/*
 * Carries one message between two player ids with its text, kind, read state and creation time.
 * type has a setter but no getter, and objectId has only a getter, so this class never assigns
 * objectId.
 */
package com.lorrolix.common.socialize.entity;

/**
 * One chat message of the ChatMessage table. type 0 is text; state 0 is unread, 1 read. createdAt
 * is set by the cloud ("yyyy-MM-dd HH:mm:ss").
 */
public class ChatMessage {
	private String objectId;
	private String sender;
	private String receiver;
	private String content;
	private Integer type;
	/**
	 * Being an Integer, state can also be null, which means never set rather than unread.
	 */
	private Integer state;
	/**
	 * The time is kept as the cloud's text. That format is fixed width with the largest unit
	 * first, so comparing two values as strings orders them by time.
	 */
	private String createdAt;

	public String getObjectId() {
		return objectId;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	@Override
	public String toString() {
		return "ChatMessage [objectId=" + objectId + ", sender=" + sender + ", receiver=" + receiver + ", content="
				+ content + ", type=" + type + ", state=" + state + ", createdAt=" + createdAt + "]";
	}
}
