package com.elnevex.social.chat;

import com.badlogic.gdx.Gdx;
import com.elnevex.match3.GameConstants;
import com.lorrolix.common.socialize.entity.LatelyChat;

/**
 * Writes the latest message of a conversation to the log.
 */
public class ChatLogger {

	public static void log(LatelyChat chat) {
		Gdx.app.log(GameConstants.TAG, "lately chat: " + chat);
	}
}
