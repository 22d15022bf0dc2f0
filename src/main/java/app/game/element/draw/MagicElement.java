/*
 * Draws an element as its flat image until a special or a trouble binder is attached. From then on
 * it draws a lazily created GenericElement overlay whose animation is set by onBind and
 * onMagicType. After the element, a binder with a type above 1 also draws a cached number label
 * beside the bound element.
 */
package app.game.element.draw;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;

import app.match.board.BoardTile;
import app.match.board.ElementBinder;
import app.match.board.MagicHandler;

import app.media.UiUtils;

public class MagicElement extends ElementRenderer {

    /**
     * Created on first need by ensureOverlay and reused afterwards, so its Spine state carries
     * across frames.
     */
    public GenericElement overlay;

    public MagicElement(BoardTile target) {
        super(target);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (target.special == null && target.trouble == null) {
            drawRegion(batch, baseRegion);
        } else {
            ensureOverlay();
            overlay.draw(batch, parentAlpha);
        }

        ElementBinder elementBinder = target.trouble;
        // Types 0 and 1 show no label; larger types show the type number itself as text.
        if (elementBinder != null && elementBinder.type > 1) {
            // The label is created once and cached on the binder, then only its text and position
            // are updated each frame.
            if (elementBinder.hintLabel == null) {
                elementBinder.hintLabel = UiUtils.createFntLabel("size40","0",Color.WHITE);
            }
            elementBinder.hintLabel.setText(elementBinder.type+"");
            // Placed 60 units right of the bound element's x, on the same y.
            elementBinder.hintLabel.setPosition(elementBinder.element.getX()+60,elementBinder.element.getY());
            elementBinder.hintLabel.draw(batch,parentAlpha);
        }
    }

    @Override
    public void onBind(ElementBinder elementBinder) {
        if (elementBinder != null) {
            ensureOverlay();
            // A non-null binder switches the overlay to a looping "bind" animation on track 0;
            // null is ignored.
            overlay.setAnimation(0, "bind", true);
        }
    }

    @Override
    public void onMagicType(MagicHandler magicHandler) {
        if (magicHandler != null) {
            ensureOverlay();
            MagicType magicType = magicHandler.getMagicType();
            // Only these five magic types change the overlay's animation, using the type's name as
            // the animation name; any other type still creates the overlay but keeps its current
            // animation.
            if (magicType == MagicType.horizontal || magicType == MagicType.vertical || magicType == MagicType.cross ||
                    magicType == MagicType.grid || magicType == MagicType.same) {
                overlay.playAnimation(magicHandler.getMagicType().getName(), true);
            }
        }
    }

    /**
     * Final so every subclass shares the same lazy creation; the overlay is bound to the same tile
     * as this renderer.
     */
    public final void ensureOverlay () {
        if (overlay == null) {
            overlay = new GenericElement(target);
        }
    }

}
