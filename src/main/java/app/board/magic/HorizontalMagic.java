/*
 * Handles the horizontal magic. apply plays its elimination sound and adds an effect chosen by the
 * element's type code to the stage at getStageCenter(). findPath returns the rest of the element's
 * row.
 */
package app.board.magic;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.match.board.BoardTile;
import app.match.board.MagicHandler;

import app.media.AudioManager;
import app.spine.widget.EliminateEffect;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HorizontalMagic extends MagicHandler {
    @Override
    public void apply(Map<String, ?> params) {
        playEliminateSound();
        //设置动画
        Vector2 center=getStageCenter();
        Actor magicEffect=new EliminateEffect("game/magicEffect", element.getElementType().code, "horizontal");
        magicEffect.setPosition(center.x,center.y);
        board.getStage().addActor(magicEffect);
    }
    @Override
    public MagicType getMagicType() {
        return MagicType.horizontal;
    }

    public void playEliminateSound() {
        AudioManager.playSound("sound.eliminate.horizontal");
    }
    @Override
    public List<GridPoint2> findPath(BoardTile[][] elements) {
        ArrayList<GridPoint2> targets = new ArrayList<GridPoint2>(9);
        int col=element.column;
        int row=element.row;
        // Walks every visible column from lastX up to viewWidth - 1 in the element's row and skips
        // the element's own column. With lastX 0 and viewWidth 9 this yields 8 points, left to
        // right.
        for (int i=level.lastX;i<level.viewWidth;i++){
            if (i==col)continue;
            targets.add(new GridPoint2(i,row));
        }
        return targets;
    }
}
