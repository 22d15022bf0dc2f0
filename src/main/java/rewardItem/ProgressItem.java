/*
 * Reward item backed by a saved counter. refresh loads progress through the subclass's
 * loadProgress and takes target from the reward type's progressTotal. addCount raises progress and
 * redraws the label and bar. collect lets consume either save the counter or pay out before the
 * item flies to its target; a full counter plays a burst and a pulse first. Subclasses must supply
 * consume and loadProgress.
 */
package rewardItem;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.text.MessageBuilder;
import app.util.AnimationUtil;
import reward.Reward;

/**
 * 带进度条的奖励
 */
public class ProgressItem extends RewardItem2 {
    public int progress = 0;
    /**
     * Stays 0 until refresh runs, so before that isComplete returns true for any progress.
     */
    public int target = 0;

    public ProgressItem(Reward r) {
        super(r);
    }

    @Override
    public void collect(final Vector2 target, final Runnable callback) {
        // Completion is captured before consume runs. The shown subclasses' consume writes storage
        // but leaves progress and target unchanged.
        boolean complate = isComplete();
        consume();
        if (complate) {
            // 进度满后点击进行动画处理
            Runnable callback2 = new Runnable() {
                @Override
                public void run() {
                    flyTo(target, callback);
                }
            };
            // Hides the background, bar and label behind the burst. The item then pulses and flies
            // about 3.6 s later (1 + 0.2 + 0.2 + 0.2 + 2).
            AnimationUtil.playEffect("common/progressActive", "explode", getWidth() / 2, getHeight() / 2, this);
            views.bgImage.setVisible(false);
            views.progressBar.setVisible(false);
            views.numLabel.setVisible(false);
            addAction(Actions.sequence(
                    Actions.delay(1),
                    Actions.scaleTo(2, 2, 0.2f, Interpolation.pow2Out),
                    Actions.delay(0.2f),
                    Actions.scaleTo(1, 1, 0.2f, Interpolation.pow2In),
                    Actions.delay(2),
                    Actions.run(callback2)
            ));
        } else {
            flyTo(target, callback);
        }
    }

    @Override
    public void addCount(int n) {
        progress += n;
        updateLabel();
    }

    @Override
    public void refresh() {
        // Must run before isComplete means anything, since target is set only here.
        progress = loadProgress();
        target = this.reward.type.progressTotal;
        views.progressBar.max = target;
        updateLabel();
    }

    public boolean isComplete() {
        return progress >= target;
    }

    public void updateLabel() {
        // With progress 3 and target 10, the label reads 3/10 and the bar sits at 3. addCount(2)
        // then moves both to 5.
        MessageBuilder.appendToLabel(MessageBuilder.newBuilder("" + progress + "/"), target, views.numLabel);
        views.progressBar.setVisible(true);
        views.progressBar.setProgress(progress);
    }

    public int loadProgress(){
        // 由子类实现
        throw null;
    }
}
