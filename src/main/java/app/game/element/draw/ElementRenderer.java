/*
 * Base renderer that draws a tile's element image. It looks up the base image from the tile's
 * element type and forwards every transform getter to the tile, so subclasses draw wherever and
 * however the tile is currently placed. onBind and onMagicType are empty hooks that MagicElement
 * overrides to react to binding and magic changes.
 */
package app.game.element.draw;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.match.board.BoardTile;
import app.match.board.ElementBinder;
import app.match.board.MagicHandler;

import app.media.UiUtils;

public class ElementRenderer {

    public BoardTile target;
    public TextureRegion baseRegion;
    public TextureRegion grayBgRegion;
    public TextureRegion tileSelectRegion;

    /**
     * target and its elementType must be non-null, since the base region is looked up from
     * elementType's image name here.
     */
    public ElementRenderer(BoardTile target) {
        this.target = target;
        baseRegion = UiUtils.getRegion(target.elementType.imageName);
        grayBgRegion = UiUtils.getRegion("common/grayBg2");
        tileSelectRegion = UiUtils.getRegion("game/tileSelect");
    }

    public void draw(Batch batch, float parentAlpha){
        drawRegion(batch, baseRegion);
    }

    /**
     * Draws any region at the tile's position, origin, scale and rotation with a fixed 86 by 86
     * size, whatever the region's own pixel size.
     */
    public void drawRegion(Batch batch, TextureRegion region){
        batch.draw(region, getX(), getY(), getOriginX(),
                getOriginY(), 86, 86, getScaleX(),
                getScaleY(), getRotation());
    }

    public float getOriginX() {
        return target.getOriginX();
    }

    public float getOriginY() {
        return target.getOriginY();
    }

    public float getRotation() {
        return target.getRotation();
    }

    public float getScaleX() {
        return target.getScaleX();
    }

    public float getScaleY() {
        return target.getScaleY();
    }

    public float getX() {
        return target.getX();
    }

    public float getY() {
        return target.getY();
    }

    /**
     * Empty here; subclasses override it to react when a binder is attached.
     */
    public void onBind(ElementBinder elementBinder) {

    }

    public void onMagicType(MagicHandler magicHandler) {

    }

}
