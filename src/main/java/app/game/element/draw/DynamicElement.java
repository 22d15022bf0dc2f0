/*
 * Draws a dynamic element as a flat image named after its second element type until a special is
 * attached, then hands drawing to the lazy Spine overlay from MagicElement. This draw replaces
 * MagicElement's, so a trouble binder by itself neither switches to the overlay nor shows the hint
 * label here.
 */
package app.game.element.draw;

import com.badlogic.gdx.graphics.g2d.Batch;

import app.match.board.BoardTile;

import app.game.special.element.RandomElement;

import app.media.UiUtils;

public class DynamicElement extends MagicElement {

    public RandomElement dynamicSource;

    public DynamicElement(BoardTile target) {
        super(target);
        
        // Throws ClassCastException unless the tile is a RandomElement, whose elementType2 picks
        // the image.
        dynamicSource = (RandomElement)target;
    }

    @Override
    public void draw(Batch batch, float parentAlpha){
        if (target.special == null) {
            // The region name is built and looked up on every frame by appending elementType2's
            // code to "element/eleDynamic".
            batch.draw(UiUtils.getRegion(new StringBuilder("element/eleDynamic").append(dynamicSource.elementType2.code).toString()), getX(), getY(), getOriginX(),
                    getOriginY(), 86, 86, getScaleX(),
                    getScaleY(), getRotation());
        } else {
            ensureOverlay();
            overlay.draw(batch, parentAlpha);
        }
    }

}
