/*
 * Ends one tile's shuffle animation, using state.movedElements as a countdown that all the
 * shuffled tiles share.
 */
package app.match.board;

import app.board.actions.TurnController;

/**
 * 洗牌动画结束：这一格从 movedElements 中移除，最后一格落定后回合控制器重新检查棋盘。
 */
public class RefreshCellTask implements Runnable {

    public final BoardTile tile;

    public RefreshCellTask(BoardTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        LevelState2 state = tile.context.levelState;
        state.movedElements.remove(tile);
        // Only the call that empties the list resumes the turn; a repeat call on a list that is
        // already empty would resume it again.
        if (state.movedElements.size() == 0) {
            ((TurnController) tile.context.touchController).resolveStep();
        }
    }
}
