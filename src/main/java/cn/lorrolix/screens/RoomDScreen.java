/*
 * Build screen whose constructor sets roomName to roomD.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

public class RoomDScreen extends BuildScreen {

	public RoomDScreen(VGame game) {
		super(game);
		roomName = "roomD";
	}
}
