package app.match.board;

import java.util.Map;

import app.level.hud.LevelTopBar;

/**
 * 元素爆炸：被消除的格子先打掉最上面的一层（第二覆盖、覆盖、冰块、锁、绑定），都没有时元素自己被击中。
 * Only a tile whose own hit clears it (canActivate) is marked autoRemove; CellUpdateTask removes it.
 * A hit ice, lock or bind layer counts toward its target ("frozen", "lock", "bind") and flies to
 * the top bar; a hit covering is just removed.
 */
public class CellExplodeTask implements Runnable {

    public final BoardTile tile;
    public final Map<String, ?> params;

    public CellExplodeTask(BoardTile tile, Map<String, ?> params) {
        this.tile = tile;
        this.params = params;
    }

    @Override
    public void run() {
        LevelState2 state = tile.context.levelState;
        LevelTopBar topBar = tile.context.gameScreen.topPanel;
        tile.autoRemove = false;
        if (tile.getSecondBlocker() != null) {
            DCoveringActor blocker = tile.getSecondBlocker();
            state.gridBlocks[tile.row][tile.column] = null;
            blocker.remove();
        } else if (tile.getFirstBlocker() != null) {
            CoveringActor blocker = tile.getFirstBlocker();
            state.gridLinks[tile.row][tile.column] = null;
            blocker.remove();
        } else if (tile.cover != null) {
            FrozenTile cover = tile.cover;
            cover.level--;
            cover.index = topBar.findTargetId("frozen");
            countAndFly(cover, cover.index, topBar);
        } else if (tile.arrow != null) {
            LockTile lock = tile.arrow;
            lock.level--;
            lock.index = topBar.findTargetId("lock");
            countAndFly(lock, lock.index, topBar);
        } else if (tile.trouble != null) {
            ElementBinder binder = tile.trouble;
            binder.type--;
            binder.index = topBar.findTargetId("bind");
            countAndFly(binder, binder.index, topBar);
        } else {
            tile.autoRemove = tile.canActivate(params);
            tile.refresh(params);
            tile.playAnimation();
        }
    }

    /**
     * Counts one toward the target at index, then flies the hit layer to its slot.
     */
    private void countAndFly(TileSource layer, int index, LevelTopBar topBar) {
        topBar.addTargetProgress(index, 1);
        new FlyEffect(layer, tile.getStage()).playFlyEffect();
    }
}
