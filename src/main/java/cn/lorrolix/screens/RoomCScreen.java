/*
 * Build screen whose constructor sets roomName to roomC.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

public class RoomCScreen extends BuildScreen {

	public RoomCScreen(VGame game) {
		super(game);
		roomName = "roomC";
	}
}
