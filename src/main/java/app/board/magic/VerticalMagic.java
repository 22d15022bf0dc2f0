/*
 * Handles the vertical magic. apply plays an elimination sound and adds an effect chosen by the
 * element's type code to the stage at getStageCenter(). findPath returns the rest of the element's
 * column.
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

public class VerticalMagic extends MagicHandler {
    @Override
    public void apply(Map<String, ?> params) {
        playEliminateSound();
        //设置动画
        Vector2 center=getStageCenter();
        Actor magicEffect=new EliminateEffect("game/magicEffect", element.getElementType().code, "vertical");
        magicEffect.setPosition(center.x,center.y);
        board.getStage().addActor(magicEffect);
    }
    @Override
    public MagicType getMagicType() {
        return MagicType.vertical;
    }
    public void playEliminateSound() {
        AudioManager.playSound("sound.eliminate.horizontal");
    }
    @Override
    public List<GridPoint2> findPath(BoardTile[][] elements) {
        ArrayList<GridPoint2> targets = new ArrayList<GridPoint2>(9);
        int col=element.column;
        int row=element.row;
        // Walks every visible row from lastY up to viewHeight - 1 in the element's column and
        // skips the element's own row. With lastY 0 and viewHeight 9 this yields 8 points, bottom
        // to top.
        for (int i=level.lastY;i<level.viewHeight;i++){
            if (i==row)continue;
            targets.add(new GridPoint2(col,i));
        }
        return targets;
    }
}
