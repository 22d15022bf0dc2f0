/*
 * Defines the cross special. findPath lists the element's full visible row and column. apply plays
 * a sound and adds an eliminate effect, passing "cross", at the element's stage centre.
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

public class CrossMagic extends MagicHandler {

    @Override
    public MagicType getMagicType() {
        return MagicType.cross;
    }

    public void playSound() {
        AudioManager.playSound("sound.eliminate.horizontal");
    }

    @Override
    public List<GridPoint2> findPath(BoardTile[][] grid) {
        List<GridPoint2> results = new ArrayList<GridPoint2>(9);
        BoardTile tile = element;
        int column = tile.column, row = tile.row;
        //column row+1是十字三格
        for (int i = level.lastX; i < level.viewWidth; i++) {
            // The element's own cell is left out of both loops, so it appears nowhere in the
            // result; a 9x9 window gives 8 + 8 = 16 positions.
            if(i != column) {
                results.add(new GridPoint2(i, row));
            }
        }
        // This loop adds only cells in a different row from the element, so no position repeats
        // between the two loops without needing a contains check.
        for(int i = level.lastY; i < level.viewHeight; i++) {
            if(i != row) {
                results.add(new GridPoint2(column, i));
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
                "cross");
        eliminateEffect.setPosition(position.x, position.y);
        board.getStage().addActor(eliminateEffect);
    }
}
