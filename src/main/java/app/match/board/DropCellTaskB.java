/*
 * A DropCellTask that recentres the tile's origin first.
 */
package app.match.board;

import app.media.UiUtils;

/**
 * 定向下落结束（MoveResolver）：挤压动画按移动方向改过原点，这里先把原点放回中心，
 * 再像 DropCellTask 一样清掉移动步骤并通知回合控制器。
 */
public class DropCellTaskB extends DropCellTask {

    public DropCellTaskB(BoardTile tile) {
        super(tile);
    }

    @Override
    public void run() {
        // This comes before super.run(), so the controller gets the tile with its origin centred.
        UiUtils.centerOrigin(tile);
        super.run();
    }
}
