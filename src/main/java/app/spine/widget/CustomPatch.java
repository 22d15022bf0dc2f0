package app.spine.widget;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * A nine-patch cut from an atlas region: left, right, top and bottom are the fixed border widths.
 */
public class CustomPatch extends NinePatch {

    public CustomPatch(TextureRegion region, int left, int right, int top, int bottom) {
        super(region, left, right, top, bottom);
    }
}
