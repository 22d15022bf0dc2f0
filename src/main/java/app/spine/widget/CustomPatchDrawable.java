package app.spine.widget;

import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

/**
 * Draws a CustomPatch stretched to the actor's size.
 */
public class CustomPatchDrawable extends NinePatchDrawable {

    public CustomPatchDrawable(CustomPatch patch) {
        super(patch);
    }
}
