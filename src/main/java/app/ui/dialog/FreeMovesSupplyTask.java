/*
 * Starts the "supply_add10MovesFree" guide over the supply dialog's parent group. When that guide
 * finishes, it records the current level under showAdd10MovesFree in the settings preferences.
 * SupplyDialog.initUI reads that value to show the free-moves button only when nothing is recorded
 * or the recorded level matches the current one. If the dialog is detached or no guide is found,
 * the level is recorded at once.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import app.guide.GameStorage;
import app.guide.GuideManager;
import app.guide.GuideFinishRunnable;
import app.guide.GuideHighlighter;
import app.util.AnimationUtil;

import java.util.List;

public class FreeMovesSupplyTask implements Runnable {

    public final SupplyDialog dialog;

    public FreeMovesSupplyTask(SupplyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        GuideManager guideManager = GuideManager.getInstance();
        Group parent = this.dialog.getParent();
        // Reads levelData.level when the guide finishes, not when this task runs.
        Runnable onFinish = new Runnable() {
            @Override
            public void run() {
                GameStorage storage = GameStorage.getInstance();
                int level = dialog.levelData.level;
                AnimationUtil.putInt(storage.settingsPrefs, "showAdd10MovesFree", level, true);
            }
        };

        if (null == parent) {
            onFinish.run();
        } else {
            // The guide manager comes from getInstance, so this overwrites any parent group and
            // key set before.
            guideManager.parentGroup = parent;
            String guideKey = guideManager.guideKey = "supply_add10MovesFree";
            GuideManager.GuideSequence sequence = guideManager.findGuide(guideKey);
            if (null != sequence) {
                sequence.onFinish = onFinish;
                List<GuideManager.GuideStep> steps = sequence.steps;
                // If steps is null, neither branch runs and the level is not recorded.
                if (null != steps) {
                    if (steps.size() > 0) {
                        GuideManager.GuideStep firstStep = sequence.steps.get(0);
                        GuideFinishRunnable mFinishRunnable = new GuideFinishRunnable(guideManager, sequence);
                        GuideHighlighter mHighlighterRunnable = new GuideHighlighter(guideManager, sequence, firstStep, mFinishRunnable);
                        // The first step is shown after its own delay through an action on the
                        // parent group. GuideHighlighter gets the step and a finish runnable for
                        // the sequence.
                        guideManager.parentGroup.addAction(Actions.delay(firstStep.delay, Actions.run(mHighlighterRunnable)));
                    } else {
                        // A guide with no steps finishes at once through onFinish.
                        Runnable finish = sequence.onFinish;
                        if (null != finish) {
                            finish.run();
                        }
                    }
                }
            } else {
                onFinish.run();
            }
        }
    }
}
