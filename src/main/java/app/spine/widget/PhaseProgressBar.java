package app.spine.widget;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lorrolix.common.scene2d.ui.actors.ProgressBar;

/**
 * The loading bar of the loading screens (progress from 0 to 1 unless max is set).
 */
public class PhaseProgressBar extends ProgressBar {

    public PhaseProgressBar(float max, TextureRegion backgroundRegion, TextureRegion foregroundRegion) {
        super(max, backgroundRegion, foregroundRegion);
    }
}
