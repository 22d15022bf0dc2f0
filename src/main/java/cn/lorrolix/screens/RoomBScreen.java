/*
 * Build screen whose constructor sets roomName to roomB.
 */
package cn.lorrolix.screens;

import cn.lorrolix.frame.VGame;

public class RoomBScreen extends BuildScreen {
	
	public RoomBScreen(VGame game) {
		super(game);
		roomName = "roomB";
	}
}
