/*
 * Handles the grid magic. apply plays the grid elimination sound and adds a "game/boosterBomb"
 * explode effect to the board's stage at the point getStageCenter() returns. findPath lists the
 * cells around the element, bounded by the inherited level fields lastX, lastY, viewWidth and
 * viewHeight. apply does not read params or call findPath, so the two are used separately.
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

public class GridMagic extends MagicHandler {
    @Override
    public void apply(Map<String, ?> params) {
        playEliminateSound();
        //设置动画
        Vector2 center=getStageCenter();
        // The effect is positioned in stage coordinates because it is added to board.getStage(),
        // not to a board-local group.
        Actor magicEffect=new EliminateEffect("game/boosterBomb", "explode");
        magicEffect.setPosition(center.x,center.y);
        board.getStage().addActor(magicEffect);
    }
    @Override
    public MagicType getMagicType() {
        return MagicType.grid;
    }
    public void playEliminateSound() {
        AudioManager.playSound("sound.eliminate.grid");
    }
    @Override
    public List<GridPoint2> findPath(BoardTile[][] elements) {
        // Capacity 9 covers the eight neighbours; the element's own cell is never added. Each
        // offset is kept only if it passes its own column and row checks, so fewer come back at
        // edges. With the element at (lastX, lastY) and room above and to the right, only top,
        // right top and right remain, giving 3 points. Output order is the row above from left to
        // right, then left and right, then the row below.
        ArrayList<GridPoint2> targets = new ArrayList<GridPoint2>(9);
        int col=element.column;
        int row=element.row;
        //left top
        if(col - 1 >= level.lastX && row + 1 < level.viewHeight) {
            targets.add(new GridPoint2(col - 1, row + 1));
        }
        //top
        if(col >= level.lastX && row + 1 < level.viewHeight) {
            targets.add(new GridPoint2(col, row + 1));
        }
        //right top
        if(col + 1 < level.viewWidth && row + 1 < level.viewHeight) {
            targets.add(new GridPoint2(col + 1, row + 1));
        }
        //left
        if(col - 1 >= level.lastX && row < level.viewHeight) {
            targets.add(new GridPoint2(col - 1, row));
        }
        //right
        if(col + 1 < level.viewWidth && row < level.viewHeight) {
            targets.add(new GridPoint2(col + 1, row));
        }
        //left bottom
        if(col - 1 >= level.lastX && row - 1 >= level.lastY) {
            targets.add(new GridPoint2(col - 1, row - 1));
        }
        //bottom
        if(col >= level.lastX && row - 1 >= level.lastY) {
            targets.add(new GridPoint2(col, row - 1));
        }
        //right bottom
        if(col + 1 < level.viewWidth && row - 1 >= level.lastY) {
            targets.add(new GridPoint2(col + 1, row - 1));
        }
        return targets;
    }
}
