/*
 * Defines the clear special. findPath lists every cell of the visible window, column by column.
 * apply plays a sound and adds an eliminate effect, passing "clear", at the element's stage
 * centre.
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

public class ClearMagic extends MagicHandler {

    @Override
    public MagicType getMagicType() {
        return MagicType.clear;
    }

    public void playSound() {
        AudioManager.playSound("sound.eliminate.horizontal");
    }

    @Override
    public List<GridPoint2> findPath(BoardTile[][] grid) {
        List<GridPoint2> results = new ArrayList<GridPoint2>(9);

        // The bounds are lastX..viewWidth - 1 and lastY..viewHeight - 1; an empty window gives an
        // empty list.
        for(int i=level.lastX;i<level.viewWidth;i++){
            for(int j=level.lastY;j<level.viewHeight;j++){
                // Every position is added whether or not a tile sits there, so a 9x9 window always
                // yields 81 positions.
                results.add(new GridPoint2(i, j));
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
                "clear");
        eliminateEffect.setPosition(position.x, position.y);
        board.getStage().addActor(eliminateEffect);
    }
}
