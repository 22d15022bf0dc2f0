/*
 * Draws a static barrier image that changes with the barrier's level. The constructor casts the
 * tile to the game-side barrier type and loads one region per level. Each draw picks the region
 * from the current barrierLevel, so a level change shows on the next frame.
 */
package app.game.element.draw;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.match.board.BoardTile;

import app.media.UiUtils;

public class BarrierElement extends ElementRenderer {
    /**
     * The same object as target, cast once here; the constructor throws ClassCastException if the
     * tile is not a barrier.
     */
    public app.game.special.element.BarrierElement game;
    public TextureRegion barrierRegion;
    public TextureRegion barrierTwoRegion;
    public TextureRegion barrierThreeRegion;
    public TextureRegion barrierFourRegion;

    public BarrierElement(BoardTile target) {
        super(target);
        
        game=(app.game.special.element.BarrierElement)target;
        barrierRegion = UiUtils.getRegion(ElementType.barrier.imageName);
        barrierTwoRegion = UiUtils.getRegion(ElementType.barrierTwo.imageName);
        barrierThreeRegion = UiUtils.getRegion(ElementType.barrierThree.imageName);
        barrierFourRegion = UiUtils.getRegion(ElementType.barrierFour.imageName);
    }

    @Override
    public void draw(Batch batch, float parentAlpha){
        // Levels 2, 3 and 4 pick their own region; any other level, including 1, 0 or 5, falls
        // back to the first region.
        TextureRegion r = barrierRegion;
        if(game.barrierLevel==2){
            r = barrierTwoRegion;
        }else if(game.barrierLevel==3){
            r = barrierThreeRegion;
        }else if(game.barrierLevel==4){
            r = barrierFourRegion;
        }
        // A missing region draws nothing instead of passing null to the batch; the image is always
        // drawn 86 by 86.
        if(r!=null) {
            batch.draw(r, getX(), getY(), getOriginX(), getOriginY(),
                    86, 86, getScaleX(), getScaleY(), getRotation());
        }

    }

}
