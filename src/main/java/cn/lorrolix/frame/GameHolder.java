package cn.lorrolix.frame;

/**
 * Holds the running game so that dialogs and helpers can switch screens. VGame.create() sets it.
 */
public class GameHolder {

	private static VGame game;

	public static void set(VGame vGame) {
		game = vGame;
	}

	public static VGame get() {
		return game;
	}
}
