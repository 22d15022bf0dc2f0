/*
 * Passes 10 to NoMoreMovesTask3, whose run() adds the moves.
 */
package app.match.board;

/**
 * 补给窗口中买到 10 步：加 10 步并解锁点击，玩家继续本关。
 */
public class NoMoreMovesTask10 extends NoMoreMovesTask3 {

	public NoMoreMovesTask10(LevelStageController controller) {
		super(controller, 10);
	}
}
