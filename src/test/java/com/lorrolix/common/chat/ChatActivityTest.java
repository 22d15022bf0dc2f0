package com.lorrolix.common.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.chickensplash2.AndroidHost;
import com.lorrolix.chickensplash2.R;
import com.lorrolix.common.socialize.BmobHelper;
import com.lorrolix.common.socialize.entity.ChatMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.bmob.BmobClient;
import app.bmob.BmobConfig;
import bmob.standin.BmobStandIn;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat of two players in the cloud (the stand-in on 127.0.0.1), each in their own
 * ChatActivity: the history shows when the chat opens, a message goes to the cloud and reaches
 * the other player's chat by its poll, and an empty input sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    BmobStandIn cloud;
    AndroidHost host;

    @Before
    public void startCloudAndApp() throws IOException {
        cloud = new BmobStandIn(0).start();
        System.setProperty(BmobConfig.LOCAL_PORT_PROPERTY, String.valueOf(cloud.getPort()));
        host = AndroidHost.launch();
    }

    @After
    public void stopCloud() throws IOException {
        System.clearProperty(BmobConfig.LOCAL_PORT_PROPERTY);
        cloud.stop();
    }

    /** A user the cloud holds; its objectId. */
    String user(String name) {
        SocializeUser user = new SocializeUser();
        user.setDisplayName(name);
        List<String> id = new ArrayList<>();
        BmobClient.userService.saveUser(user, result -> id.add((String) result.data));
        host.pumpUntil(() -> !id.isEmpty(), 5000);
        return id.get(0);
    }

    /** The chat as the sender opens it, with the receiver. */
    static ChatActivity open(String sender, String senderName, String receiver, String receiverName) {
        return Robolectric.buildActivity(ChatActivity.class, new Intent()
                .putExtra("sendObjectId", sender).putExtra("sendName", senderName)
                .putExtra("receiverObjectId", receiver).putExtra("receiverName", receiverName)).setup().get();
    }

    static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
    }

    /** The rows the chat lists: "<" before the other player's text, ">" before one's own. */
    static List<String> rows(ChatActivity chat) {
        ListAdapter adapter = ((ListView) chat.findViewById(R.id.listview)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ChatItem item = (ChatItem) adapter.getItem(i);
            rows.add((item.isIncoming() ? "< " : "> ") + item.getText());
        }
        return rows;
    }

    @Test
    public void twoPlayersChatBothWaysAndEachSeesTheConversation() {
        String ann = user("Ann");
        String bo = user("Bo");
        // what Bo wrote before
        ChatMessage hello = new ChatMessage();
        hello.setContent("Hello");
        hello.setSender(bo);
        hello.setReceiver(ann);
        hello.setType(0);
        hello.setState(0);
        BmobHelper.saveChatMessage(hello, null);
        host.pumpUntil(() -> cloud.table("ChatMessage").size() == 1, 5000);

        ChatActivity annChat = open(ann, "Ann", bo, "Bo");
        host.pumpUntil(() -> rows(annChat).size() == 1, 5000);
        send(annChat, "");
        send(annChat, "Hi Bo");
        host.pumpUntil(() -> cloud.table("ChatMessage").size() == 2, 5000);
        assertEquals("Hi Bo", cloud.table("ChatMessage").get(1).get("content").getAsString());
        assertEquals("", ((EditText) annChat.findViewById(R.id.et_sendmessage)).getText().toString());

        ChatActivity boChat = open(bo, "Bo", ann, "Ann");
        host.pumpUntil(() -> rows(boChat).size() == 2, 5000);
        send(boChat, "How are you?");
        // Ann's chat polls for unread messages every 4 s
        host.pumpUntil(() -> rows(annChat).size() == 3, 10000);

        assertEquals(List.of("< Hello", "> Hi Bo", "< How are you?"), rows(annChat));
        assertEquals(List.of("> Hello", "< Hi Bo", "> How are you?"), rows(boChat));
        assertEquals(3, cloud.table("ChatMessage").size());
        // what each chat listed from the other is marked read
        host.pumpUntil(() -> cloud.table("ChatMessage").stream().allMatch(m -> m.get("state").getAsInt() == 1), 5000);
        annChat.findViewById(R.id.btn_back).performClick();
        boChat.findViewById(R.id.btn_back).performClick();
    }
}
