/*
 * Shows a boss target whose life percentage falls as the target's progress grows. Each addCount()
 * recomputes life, plays a hit sound and an attack animation. It then queues a looping idle, hurt
 * or dying animation by life, or starts the one-time death at 0.
 */
package game.battle.item;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.level.target.TargetPair;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import app.spine.widget.LifeProgressBar;
import app.spine.widget.SpineActor;
import app.media.AudioManager;
import app.media.GroupCopier;

/**
 * 目标容器
 */
public class BossItem extends TargetItem {

    public SpineActor roleActor;
    public Label numLabel;
    public LifeProgressBar lifeBar;
    public boolean dead;
    /**
     * Percent of the target still remaining, 0 to 100, derived in refreshLife().
     */
    public int life = 100;

    public BossItem(TargetPair targetPair) {
        super(targetPair);
    }

    @Override
    public void dispose() {
        die();
    }

    @Override
    public Vector2 getOffset() {
        return roleActor.localToStageCoordinates(offset.set(0, 100));
    }

    @Override
    public void addCount(int c) {
        super.addCount(c);
        // Life comes from data.progress, not from the count field that super.addCount() changes.
        refreshLife();
        AudioManager.playSound("sound.hit.boss");
        if (!dead) {
            TrackEntry trackEntry = roleActor.setAnimation("attack", false);
            trackEntry.setListener(new BossAttackListener(this));
        }
        updateAnim();
    }

    @Override
    public void init() {
        GroupCopier.copyStateFromPath(this, "bossTargetItem");
        roleActor = findActor("roleActor");
        lifeBar = findActor("lifeProgressBar");
        // Setting max to the target count lets the bar take raw progress values.
        lifeBar.max = data.targetCount;
        numLabel = findActor("numLabel");
        refreshLife();
    }

    public void updateAnim() {
        // E.g. targetCount 50 and progress 35 give life 30, so hurt loops; progress of 50 or more
        // gives 0 and the boss dies.
        if (life <= 0) {
            die();
        } else if (life <= 20) {
            roleActor.addAnimation(0, "dying", true, 0);
        } else if (life <= 60) {
            roleActor.addAnimation(0, "hurt", true, 0);
        } else {
            roleActor.addAnimation(0, "idle", true, 0);
        }
    }

   public void die() {
        // The dead flag makes death run once and also stops further attack animations.
        if (dead) return;
        dead = true;
        TrackEntry trackEntry = roleActor.setAnimation("die", false);
        trackEntry.setListener(new AnimationStateAdapter() {
            public void complete(TrackEntry entry) {
                setVisible(false);
            }
        });
    }

    public void refreshLife() {
        life = (int) (((data.targetCount - data.progress) / (data.targetCount * 1.0f)) * 100);
        if (life < 0) {
            life = 0;
        }
        numLabel.setText(life + "%");
        lifeBar.setProgress(data.progress);//更新显示
    }
}
