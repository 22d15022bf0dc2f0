/*
 * Ends the level by handing straight to the controller's onLevelComplete, with no moves added.
 */
package app.match.board;

/**
 * 补给窗口被关掉（放弃）：本关结束，按失败处理。
 */
public class NoMoreMovesTask implements Runnable {

	public final LevelStageController controller;

	public NoMoreMovesTask(LevelStageController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		controller.onLevelComplete();
	}
}
