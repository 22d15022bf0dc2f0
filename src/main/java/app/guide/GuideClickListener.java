/*
 * Ends a click-driven guide step: clicking the highlight frame removes the manager's current mask
 * group and then runs the step's completion callback, which plays the next step of the sequence.
 */
package app.guide;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * 点击引导参与者
 */
public class GuideClickListener extends ClickListener {
    public final GuideManager manager;
    public final Runnable onClick;

    public GuideClickListener(GuideManager guideManager, Runnable onDone) {
        this.manager = guideManager;
        this.onClick = onDone;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        manager.maskGroup.remove();
        if (this.onClick != null) {
            this.onClick.run();
        }
    }
}
