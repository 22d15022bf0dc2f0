/*
 * Defines the big grid special. findPath returns every visible cell within two columns and two
 * rows of the element. apply plays the grid sound and adds a booster bomb eliminate effect at the
 * element's stage centre.
 */
package app.board.magic;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.match.board.BoardTile;
import app.match.board.MagicHandler;
import app.spine.widget.EliminateEffect;
import app.media.AudioManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BigGridMagic extends MagicHandler {

    @Override
    public MagicType getMagicType() {
        return MagicType.bigGrid;
    }

    @Override
    public List<GridPoint2> findPath(BoardTile[][] grid) {
        //找到该元素位置, 在该位置5*5的矩阵里找到所有元素位置
        List<GridPoint2> result = new ArrayList<>(25);
        BoardTile tile = element;
        int column = tile.column, row = tile.row;

        for (int x = level.lastX; x <level.viewWidth; x++) {
            for (int y = level.lastY; y < level.viewHeight; y++) {
                // The whole visible window is scanned, and this square test keeps a 5x5 block
                // clipped to the window, e.g. 25 cells for an inner tile but 9 for one in the
                // window's corner.
                if (Math.abs(x - column) <= 2 && Math.abs(y - row) <= 2 ) {
                    result.add(new GridPoint2(x, y));
                }
            }
        }

        return result;
    }

    @Override
    public void apply(Map<String, ?> params) {
        //播放声音
        AudioManager.playSound("sound.eliminate.grid");

        //播放真正的效果
        Vector2 position = getStageCenter();
        Actor eliminateDir = new EliminateEffect(
                "game/boosterBomb", 1.3f, null, "explode", null);
        eliminateDir.setPosition(position.x, position.y);
        board.getStage().addActor(eliminateDir);
    }
}
