/*
 * Handles the same-colour magic. apply plays the colour sound, labels the element "sameRing" and,
 * for each cell findPath returns, shoots a projection bar from the element toward that cell. Each
 * bar grows to reach the cell, collapses onto it, hands the cell centre to a ProjectionRunnable
 * and then removes itself. findPath matches color when it is set and the element's own type
 * otherwise. createNext carries color forward to the next handler.
 */
package app.board.magic;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.match.board.BoardTile;
import app.match.board.LevelState2;
import app.match.board.MagicHandler;

import app.media.AudioManager;
import app.media.UiUtils;
import app.util.AnimationUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 颜色魔法
 */
public class SameColorMagic extends MagicHandler {
    /**
     * Colour to match. Null means the element's own type is read each time findPath runs.
     */
    public ElementType color;
    @Override
    public MagicHandler createNext() {
        SameColorMagic n=new SameColorMagic();
        n.color=this.color;
        return n;
    }
    @Override
    public void apply(Map<String, ?> params) {
        playEliminateSound();
        List<GridPoint2> targets=findPath(level.elements);
        element.showLabel("sameRing");
        // The cast holds because findPath builds and returns an ArrayList.
        ArrayList<GridPoint2> list= (ArrayList<GridPoint2>) targets;
        if (list.size()>0){
            for (int i=0;i<list.size();i++){
                GridPoint2 point=list.get(i);
                // Bars are drawn only while the element is on a stage. Otherwise the loop adds
                // nothing, though the sound and label have already been applied.
                if (element.getStage()!=null){
                    //add projection effect
                    float startX=element.getX(Align.center);
                    float startY=element.getY(Align.center);
                    // Target cell centre in board-group space: the point's column and row are
                    // scaled by 86 after adding half a step, so cell (1,1) maps to (129,129).
                    float endX=(point.x+0.5f)*86;
                    float endY=(point.y+0.5f)*86;
                    // Angle in degrees from start to end, counter-clockwise from the +x axis.
                    // Axis-aligned cases are set directly; otherwise atan of |dy/dx| is folded
                    // into the correct quadrant. From (129,129) to (43,215), atan(1) is 45 and the
                    // end is left and above, so the result is 180 - 45 = 135.
                    float degree=0;
                    if (endX==startX){
                        if (endY>=startY){
                            degree=90;
                        }else {
                            degree=270;
                        }
                    }else if (endY==startY){
                        if (endX>startX){
                            degree=0;
                        }else {
                            degree=180;
                        }
                    }else {
                        degree=(float) Math.atan(Math.abs((endY-startY)/(endX-startX)))*MathUtils.radiansToDegrees;
                        if (endX>startX){
                            if (endY>startY){
                                degree=degree;
                            }else {
                                degree=360-degree;
                            }
                        }else {
                            if (endY>startY){
                                degree=-degree+180;

                            }else {
                                degree=180+degree;
                            }
                        }
                    }
                    float distance= AnimationUtil.distance(startX,startY,endX,endY);
                    Actor link=UiUtils.createImage("game/projection");
                    link.setSize(300,50);
                    // The origin sits at the left middle, so rotation and scaling pivot on the
                    // start point. The position offset by half the height centres the bar on
                    // startY.
                    link.setOrigin(0,link.getHeight()/2);
                    link.setRotation(degree);
                    link.setPosition(startX,startY-link.getHeight()/2);
                    link.setScale(0,0);
                    // The scale stretches the 300-wide bar to the full distance. A distance of 172
                    // gives a scale of about 0.57, reached in 172/1500 ≈ 0.11 s; the height scales
                    // by the same factor.
                    float scale=distance/link.getWidth();
                    // After a 0.1 s hold, the bar shrinks to nothing while sliding to the target.
                    // The ring effect then starts at the end point, and the bar is taken off the
                    // board group.
                    link.addAction(Actions.sequence(
                            Actions.scaleTo(scale,scale,distance/(1500)),
                            Actions.delay(0.1f),
                            Actions.parallel(
                                    Actions.scaleTo(0,0,0.1f),
                                    Actions.moveTo(endX,endY-link.getHeight()/2,0.1f)
                            ),
                            Actions.run(new ProjectionRunnable(this,endX,endY)),//projection
                            Actions.removeActor()
                    ));
                    element.context.boardGroup.addActor(link);

                }
            }
        }
    }

    public void playEliminateSound() {
        AudioManager.playSound("sound.eliminate.color");
    }
    @Override
    public List<GridPoint2> findPath(BoardTile[][] elements) {
        // Scans rows from lastY and columns from lastX in row-major order. The local level is read
        // from element.context.levelState, and empty cells are skipped.
        ArrayList<GridPoint2> targets = new ArrayList<GridPoint2>();
        LevelState2 level = this.element.context.levelState;
        for (int row = level.lastY; row < level.viewHeight; row++) {
            for (int col = level.lastX; col < level.viewWidth; col++) {
                //自己不放在点中
                if (row == this.element.row && col == this.element.column) continue;
                BoardTile ele = level.getElementAt(elements, col, row);
                if (ele != null && ele.elementType.equals(color == null ? this.element.getElementType() : color))
                    targets.add(new GridPoint2(col, row));
            }
        }
        return targets;
    }

    @Override
    public MagicType getMagicType() {
        return MagicType.same;
    }
}
