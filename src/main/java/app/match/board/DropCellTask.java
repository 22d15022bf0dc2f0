/*
 * Runs when a tile's fall animation ends.
 */
package app.match.board;

import app.board.actions.TurnController;

/**
 * 下落结束：清掉已播放的移动步骤，再通知回合控制器这一格落定。
 */
public class DropCellTask implements Runnable {

    public final BoardTile tile;

    public DropCellTask(BoardTile tile) {
        this.tile = tile;
    }

    @Override
    public void run() {
        // Cleared first, so the controller's onFallDone sees the tile with no leftover steps.
        tile.pendingActions.clear();
        ((TurnController) tile.context.touchController).onFallDone(tile);
    }
}
