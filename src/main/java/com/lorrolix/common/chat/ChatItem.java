package com.lorrolix.common.chat;

/**
 * One row of the chat list: who wrote it, when, the text, and whether it came from the other
 * player (incoming) or from the local one.
 */
public class ChatItem {
	private String name;
	private String date;
	private String text;
	private String headPath;
	private boolean incoming;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	/** Path of the writer's head image in the app's files directory. */
	public String getHeadPath() {
		return headPath;
	}

	public void setHeadPath(String headPath) {
		this.headPath = headPath;
	}

	public boolean isIncoming() {
		return incoming;
	}

	public void setIncoming(boolean incoming) {
		this.incoming = incoming;
	}
}
