package app.spine.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lorrolix.common.scene2d.ui.actors.ProgressBar;

/**
 * A bar of the HUD and dialogs that shows a count against its max (lives, saving coins, stars).
 */
public class LifeProgressBar extends ProgressBar {

    public LifeProgressBar(float max, TextureRegion backgroundRegion, TextureRegion foregroundRegion) {
        super(max, backgroundRegion, foregroundRegion);
    }
}
