/*
 * Defines the big horizontal special. findPath returns the element's row and the rows directly
 * above and below it across the whole visible width. apply plays a sound and adds an eliminate
 * effect, passing "bigHorizontal", at the element's stage centre.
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

public class BigHorizontalMagic extends MagicHandler {
    @Override
    public MagicType getMagicType() {
        return MagicType.bigHorizontal;
    }

    public void playSound() {
        AudioManager.playSound("sound.eliminate.horizontal");
    }

    @Override
    public List<GridPoint2> findPath(BoardTile[][] grid) {
        List<GridPoint2> results = new ArrayList<GridPoint2>(9);
        BoardTile tile = element;
        //column row+1是十字三格
        for (int i = level.lastX; i < level.viewWidth; i++) {
            // The element's own cell is included, so in a 9-column window a tile away from the top
            // and bottom edges gives 27 positions.
            GridPoint2 position = new GridPoint2(i, tile.row);
            if (!results.contains(position)) {
                results.add(position);
            }

            int upRow = tile.row + 1;
            // Rows outside lastY..viewHeight - 1 are skipped, so a tile on the first or last
            // visible row clears only two rows, which is 18 cells for 9 columns.
            if (upRow < level.viewHeight) {
                GridPoint2 upPosition = new GridPoint2(i, upRow);
                if (!results.contains(upPosition)) {
                    results.add(upPosition);
                }
            }
            int downRow = tile.row - 1;
            if (downRow >= level.lastY) {
                GridPoint2 downPosition = new GridPoint2(i, downRow);
                if (!results.contains(downPosition)) {
                    results.add(downPosition);
                }
            }
        }
        return results;
    }

    @Override
    public void apply(Map<String, ?> params) {
        //播放声音
        playSound();

        //播放真正的效果
        Vector2 position = getStageCenter();
        Actor eliminateEffect = new EliminateEffect(
                "game/magicEffect", element.getElementType().code,
                "bigHorizontal");
        eliminateEffect.setPosition(position.x, position.y);
        board.getStage().addActor(eliminateEffect);
    }

}
