/*
 * Draws a seed as two flat images: a background stretched to the tile's size, then the seed image
 * on top of it.
 */
package app.game.element.draw;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.match.board.BoardTile;

import app.media.UiUtils;

public class SeedElement extends ElementRenderer {

    public TextureRegion seedRegion;
    public TextureRegion seedBgRegion;

    public SeedElement(BoardTile target) {
        super(target);
        
        seedRegion = UiUtils.getRegion("element/eleSeed");
        seedBgRegion = UiUtils.getRegion("element/eleSeedBg");
    }

    @Override
    public void draw(Batch batch, float parentAlpha){
        // The background takes the tile's width and height and ignores scale and rotation.
        batch.draw(seedBgRegion, getX(), getY(), target.getWidth(), target.getHeight());
        // The seed pivots on the centre (43, 43) of its 86 by 86 cell, so scaling and rotating
        // keep it centred on the background.
        batch.draw(seedRegion, getX(), getY(), 43, 43, 86, 86, getScaleX(), getScaleY(), getRotation());
    }

}
