/*
 * A board tile that allows every swap and, when cleared, plays the "sound.bad.barrier.crush" sound
 * in onPrepare and then the "die" effect from "game/eleBad" at its stage position in afterRefresh.
 * cloneTile copies grid position, type, board and the special, cover and arrow references into a
 * new instance.
 */
package app.game.special.element;

import app.util.AnimationUtil;
import app.level.hud.LevelBoard;
import app.match.board.BoardTile;
import app.media.AudioManager;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Vector2;

/**
 * 坏元素屏障类
 */
public class BadBarrierElement extends BoardTile {
    /**
     * Public no-argument constructor used by cloneTile(); it sets no grid position, type or board.
     */
    public BadBarrierElement() {}

    public BadBarrierElement(int column, int row, ElementType type, LevelBoard context) {
        super(column, row, type, context);
    }

    @Override
    public boolean canSwapWith(BoardTile other) {
        return true;
    }

    @Override
    public void onPrepare() {
        AudioManager.playSound("sound.bad.barrier.crush");
    }

    @Override
    public void afterRefresh() {
        Vector2 position = context.toStagePosition(column, row);
        // 43 is half of the 86-pixel tile size used by the views in this package, so the effect
        // sits half a cell to the right of the position that toStagePosition returns.
        AnimationUtil.playEffect("game/eleBad", "die", position.x + 43.0F, position.y, context.getStage().getRoot());
    }

    @Override
    public BoardTile cloneTile() {
        BoardTile tile = new BadBarrierElement();
        tile.column = column;
        tile.row = row;
        tile.elementType = elementType;
        tile.context = context;
        tile.special = special;
        tile.cover = cover;
        tile.arrow = arrow;
        return tile;
    }
}
