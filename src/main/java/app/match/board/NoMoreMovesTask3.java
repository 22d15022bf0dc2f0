package app.match.board;

/**
 * 补给窗口中买到 3 步：加 3 步并解锁点击，玩家继续本关。
 */
public class NoMoreMovesTask3 implements Runnable {

	public final LevelStageController controller;
	public final int moves;

	public NoMoreMovesTask3(LevelStageController controller) {
		this(controller, 3);
	}

	/**
	 * For the offers of other sizes (NoMoreMovesTask5, NoMoreMovesTask10).
	 */
	protected NoMoreMovesTask3(LevelStageController controller, int moves) {
		this.controller = controller;
		this.moves = moves;
	}

	@Override
	public void run() {
		controller.passPanel.addMovesWithCallback(moves, null);
	}
}
