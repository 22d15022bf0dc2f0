/*
 * Finishes a cleared cell. Each layer still on the tile goes to its own task, with the same
 * params, and each task runs at once in a fixed order.
 */
package app.match.board;

import java.util.Map;

/**
 * 元素消除后的收尾：层数降到 0 的冰块、锁和绑定被摘掉，然后格子交给 BoardTile.handleRemoval
 * （autoRemove 时移出棋盘，并通知回合控制器）。
 */
public class CellUpdateTask implements Runnable {

    public final BoardTile tile;
    public final Map<String, ?> params;

    public CellUpdateTask(BoardTile tile, Map<String, ?> params) {
        this.tile = tile;
        this.params = params;
    }

    @Override
    public void run() {
        if (tile.cover != null) {
            new CoverRemover(tile.cover, params).run();
        }
        if (tile.arrow != null) {
            new LockReleaser(tile.arrow, params).run();
        }
        if (tile.trouble != null) {
            new DismissTask(tile.trouble, params).run();
        }
        // This runs last, after the layer tasks, whether or not the tile had any layer.
        tile.handleRemoval(params);
    }
}
