package com.elnevex.match3;

/**
 * Constants shared by the game's Android screens.
 */
public class GameConstants {

	/** Log tag. */
	public static final String TAG = "Chicken2";
}
