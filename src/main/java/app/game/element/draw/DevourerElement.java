/*
 * Draws a static devourer image chosen from the devourer's remaining hits. The constructor casts
 * the tile and loads two regions. Each draw reads hitsLeft, so the image follows the count frame
 * by frame.
 */
package app.game.element.draw;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.match.board.BoardTile;

import app.media.UiUtils;

public class DevourerElement extends ElementRenderer {
    public app.game.special.element.DevourerElement devourerStage;
    public TextureRegion devourerRegion;
    public TextureRegion devourerTwoRegion;

    public DevourerElement(BoardTile target) {
        super(target);
        
        devourerStage=(app.game.special.element.DevourerElement)target;
        devourerRegion = UiUtils.getRegion(ElementType.devourer.imageName);
        devourerTwoRegion = UiUtils.getRegion(ElementType.devourerTwo.imageName);

    }

    @Override
    public void draw(Batch batch, float parentAlpha){
        TextureRegion r = devourerRegion;
        // Only exactly two hits left selects the second image; every other count shows the first.
        if(devourerStage.hitsLeft==2){
            r = devourerTwoRegion;
        }
        if(r!=null) {
            // The fixed origin (43, 0) is the bottom centre of the 86 by 86 cell, so scale and
            // rotation pivot there, not at the tile's own origin.
            batch.draw(r, getX(), getY(), 43, 0, 86, 86, getScaleX(), getScaleY(), getRotation());
        }

    }

}
