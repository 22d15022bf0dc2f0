package com.lorrolix.common.socialize.entity;

import java.util.List;

/**
 * The reply to a query of the ChatMessage table.
 */
public class GetChatMessageResp {
	public List<ChatMessage> results;

	public List<ChatMessage> getResults() {
		return results;
	}

	@Override
	public String toString() {
		return "GetChatMessageResp [results=" + results + "]";
	}
}
