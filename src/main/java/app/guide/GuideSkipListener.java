/*
 * Skips the rest of a sequence when its skip button is clicked. It empties the remaining steps and
 * removes the current mask. It stores the sequence's seq as guideSeq, even for first-time
 * sequences, and runs the finish callback.
 */
package app.guide;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.AnimationUtil;

/**
 * 跳过引导 监听器
 */
public class GuideSkipListener extends ClickListener {
    public final GuideManager manager;
    public final GuideManager.GuideSequence sequence;

    public GuideSkipListener(GuideManager guideManager, GuideManager.GuideSequence sequence) {
        this.manager = guideManager;
        this.sequence = sequence;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (sequence.steps.size() > 0) {
            // With the list empty, any later playSteps call on this sequence takes the finish
            // path.
            sequence.steps.clear();
        }
        if (manager.maskGroup != null) {
            manager.maskGroup.remove();
        }
        AnimationUtil.putInt(GameStorage.getInstance().settingsPrefs, "guideSeq", sequence.seq, true);
        Runnable onFinish = sequence.onFinish;
        if (onFinish != null) {
            onFinish.run();
        }
    }
}
