/*
 * Writes chat messages through BmobHelper.saveChatMessage to the cloud that CloudTestBase sets up,
 * reads them back with getLatelyMessages and getLatelyUnreadMessages, and marks one read with
 * markMessageReaded. Every call goes through chat, which turns BmobHelper's callback into a
 * blocking wait.
 */
package com.lorrolix.common.socialize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrolix.bmob.service.CloudTestBase;
import com.lorrolix.common.BmobCallback;
import com.lorrolix.common.BmobCallback.BmobResult;
import com.lorrolix.common.socialize.entity.ChatMessage;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/** ChatActivity's calls: sending a message, the conversation's latest messages, unread ones, read marks. */
public class BmobHelperChatTest extends CloudTestBase {

	/**
	 * The request receives result::complete as its callback. get then waits at most 10 s, so a
	 * callback that never fires ends the test with a TimeoutException.
	 */
	private static BmobResult chat(Consumer<BmobCallback> request) throws Exception {
		CompletableFuture<BmobResult> result = new CompletableFuture<>();
		request.accept(result::complete);
		return result.get(10, TimeUnit.SECONDS);
	}

	private static String send(String sender, String receiver, String text) throws Exception {
		ChatMessage msg = new ChatMessage();
		msg.setContent(text);
		msg.setSender(sender);
		msg.setReceiver(receiver);
		msg.setType(0);
		msg.setState(0);
		BmobResult saved = chat(cb -> BmobHelper.saveChatMessage(msg, cb));
		assertTrue(saved.message, saved.success);
		// A successful save gives the new objectId as its data, which markMessageReaded takes
		// later.
		return (String) saved.data;
	}

	@SuppressWarnings("unchecked")
	private static List<String> texts(BmobResult result) {
		List<String> texts = new ArrayList<>();
		for (ChatMessage m : (List<ChatMessage>) result.data) {
			texts.add(m.getContent());
		}
		return texts;
	}

	@Test
	public void sendsAndListsMessagesBetweenTwoUsers() throws Exception {
		send("ann", "bob", "hi bob");
		String reply = send("bob", "ann", "hi ann");
		send("cid", "ann", "not in this chat");

		// Both directions of the ann–bob conversation are listed, oldest first, and cid's message
		// to ann is left out.
		assertEquals(List.of("hi bob", "hi ann"), texts(chat(cb -> BmobHelper.getLatelyMessages("ann", "bob", 50, cb))));
		// Only bob's message to ann is listed, although ann's "hi bob" is unread too, so the call
		// filters by direction.
		assertEquals(List.of("hi ann"), texts(chat(cb -> BmobHelper.getLatelyUnreadMessages("bob", "ann", cb))));

		assertTrue(chat(cb -> BmobHelper.markMessageReaded(reply, cb)).success);
		assertEquals(1, stored("ChatMessage", reply).get("state").getAsInt());
		assertEquals(List.of(), texts(chat(cb -> BmobHelper.getLatelyUnreadMessages("bob", "ann", cb))));
	}

	@Test
	public void aConversationLongerThanTheLimitListsItsNewestMessages() throws Exception {
		send("ann", "bob", "one");
		send("bob", "ann", "two");
		send("ann", "bob", "three");

		// With a limit of 2 the oldest message, "one", is dropped, and the two kept still come
		// oldest first.
		assertEquals(List.of("two", "three"), texts(chat(cb -> BmobHelper.getLatelyMessages("ann", "bob", 2, cb))));
	}
}
