package app.match.board;

/**
 * 补给窗口中买到 3 步：加 3 步并解锁点击，玩家继续本关。
 */
public class NoMoreMovesTask3 implements Runnable {

	public final LevelStageController controller;

	public NoMoreMovesTask3(LevelStageController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.passPanel.addMovesWithCallback(3, null);
	}
}
