/*
 * Defines the big vertical special. findPath returns the element's column and the columns on
 * either side of it down the whole visible height. apply plays a sound and adds an eliminate
 * effect, passing "bigVertical", at the element's stage centre.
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

public class BigVerticalMagic extends MagicHandler {

    @Override
    public MagicType getMagicType() {
        return MagicType.bigVertical;
    }

    public void playSound() {
        AudioManager.playSound("sound.eliminate.horizontal");
    }

    @Override
    public List<GridPoint2> findPath(BoardTile[][] grid) {
        List<GridPoint2> result = new ArrayList<>(9);
        BoardTile tile = element;

        //row column+1是十字三格
        for (int i = level.lastY; i < level.viewHeight; i++) {
            // The element's own cell is included, so a 9-row window with the tile away from the
            // side edges gives 27 positions.
            GridPoint2 position = new GridPoint2(tile.column, i);
            if (!result.contains(position)) {
                result.add(position);
            }

            int rightColumn = tile.column + 1;
            // Here upPosition holds the cell in the right-hand column and downPosition the one in
            // the left-hand column. Columns outside lastX..viewWidth - 1 are skipped, so a tile on
            // a side edge clears only two columns.
            if (rightColumn < level.viewWidth) {
                GridPoint2 upPosition = new GridPoint2(rightColumn, i);
                if (!result.contains(upPosition)) {
                    result.add(upPosition);
                }
            }
            int leftColumn = tile.column - 1;
            if (leftColumn >= level.lastX) {
                GridPoint2 downPosition = new GridPoint2(leftColumn, i);
                if (!result.contains(downPosition)) {
                    result.add(downPosition);
                }
            }
        }
        return result;
    }

    @Override
    public void apply(Map<String, ?> params) {
        //播放声音
        playSound();

        //播放真正的效果
        Vector2 position = getStageCenter();
        Actor eliminateEffect = new EliminateEffect(
                "game/magicEffect", element.getElementType().code,
                "bigVertical");
        eliminateEffect.setPosition(position.x, position.y);
        board.getStage().addActor(eliminateEffect);
    }

}
