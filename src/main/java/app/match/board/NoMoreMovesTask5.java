/*
 * Passes 5 to NoMoreMovesTask3, whose run() adds the moves.
 */
package app.match.board;

/**
 * 补给窗口中买到 5 步：加 5 步并解锁点击，玩家继续本关。
 */
public class NoMoreMovesTask5 extends NoMoreMovesTask3 {

	public NoMoreMovesTask5(LevelStageController controller) {
		super(controller, 5);
	}
}
