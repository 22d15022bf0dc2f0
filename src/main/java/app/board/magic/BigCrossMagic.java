/*
 * Describes the big cross special. findPath lists the cells of a three-row band across the visible
 * window and a three-column band down it, both centred on the element and clipped to the window.
 * apply plays its sound and puts an eliminate effect at the element's stage centre. The visible
 * bounds come from level's lastX, viewWidth, lastY and viewHeight, with the upper bounds
 * exclusive.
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

public class BigCrossMagic extends MagicHandler {

    @Override
    public MagicType getMagicType() {
        return MagicType.bigCross;
    }

    public void playSound() {
        AudioManager.playSound("sound.eliminate.horizontal");
    }

    @Override
    public List<GridPoint2> findPath(BoardTile[][] grid) {
        List<GridPoint2> results = new ArrayList<GridPoint2>();
        BoardTile tile = element;
        int column = tile.column, row = tile.row;

        //column row+1是十字三格
        for (int i = level.lastX; i < level.viewWidth; i++) {
            GridPoint2 position = new GridPoint2(i, row);
            // GridPoint2 compares by coordinates, so the contains checks drop the 3x3 block where
            // both bands overlap; e.g. a tile at (4, 4) in a 9x9 window yields 27 + 27 - 9 = 45
            // positions.
            if (!results.contains(position)) {
                results.add(position);
            }

            int upRow = row + 1;
            // Neighbour rows and columns outside the window are dropped, so a tile on an edge gets
            // only a two-wide band on that side.
            if (upRow < level.viewHeight) {
                GridPoint2 upPosition = new GridPoint2(i, upRow);
                if (!results.contains(upPosition)) {
                    results.add(upPosition);
                }
            }
            int downRow = row - 1;
            if (downRow >= level.lastY) {
                GridPoint2 downPosition = new GridPoint2(i, downRow);
                if (!results.contains(downPosition)) {
                    results.add(downPosition);
                }
            }
        }
        //row column+1是十字三格
        for (int i = level.lastY; i < level.viewHeight; i++) {
            GridPoint2 position = new GridPoint2(column, i);
            if (!results.contains(position)) {
                results.add(position);
            }

            int rightColumn = column + 1;
            if (rightColumn < level.viewWidth) {
                GridPoint2 rightPosition = new GridPoint2(rightColumn, i);
                if (!results.contains(rightPosition)) {
                    results.add(rightPosition);
                }
            }
            int leftColumn = column - 1;
            if (leftColumn >= level.lastX) {
                GridPoint2 leftPosition = new GridPoint2(leftColumn, i);
                if (!results.contains(leftPosition)) {
                    results.add(leftPosition);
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
        // The element type code and "bigCross" are passed to the effect, the same pattern the
        // other magic types use with their own names.
        Actor eliminateEffect = new EliminateEffect(
                "game/magicEffect", element.getElementType().code,
                "bigCross");
        eliminateEffect.setPosition(position.x, position.y);
        board.getStage().addActor(eliminateEffect);
    }
}
