/*
 * Base reward widget, a scene2d Group built from the "rewardProgressItem" layout. Its label,
 * background, image and progress bar are looked up by name, and the image comes from the reward
 * type. collect runs consume and then flyTo. Subclasses must override addCount, consume and
 * refresh, because the base versions throw.
 */
package rewardItem;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.ui.CardInfoPanel;
import app.media.GroupCopier;
import app.media.UiUtils;

import reward.Reward;

/**
 * 奖励项
 */
public class RewardItem2 extends Group {
    public Reward reward;
    /**
     * Filled by initViews with the named children. Subclasses read its label, background and
     * progress bar from here.
     */
    public CardInfoPanel views = new CardInfoPanel();

    /**
     * reward must be set and the layout copied before initViews, because that method finds
     * children by name and reads reward.type.image.
     */
    public RewardItem2(Reward r) {
        this.reward = r;
        GroupCopier.copyStateFromPath(this, "rewardProgressItem");
        initViews();
        // A centred origin makes the scaling in flyTo and the pulse in ProgressItem happen around
        // the item's middle.
        setOrigin(Align.center);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        views.numLabel = findActor("numLabel");
        views.bgImage = findActor("bg");
        views.image = findActor("img");
        views.progressBar = findActor("progress");
        views.image.setDrawable(UiUtils.createDrawable(this.reward.type.image));
    }

    public void addCount(int count) {
        // 由子类实现
        throw null;
    }

    /**
     * 步骤：
     * 1、消耗此项
     * 2、飞到具体位置
     */
    public void collect(Vector2 target, Runnable callback) {
        this.consume();
        this.flyTo(target, callback);
    }

    public void consume() {
        // 由子类实现
        throw null;
    }

    public void refresh() {
        // 由子类实现
        throw null;
    }

    public void flyTo(Vector2 target, Runnable callback) {
        // Moves the item's centre to target while shrinking it to 0.6 over 0.3 s, and runs
        // callback once on arrival. It then drifts 20 units diagonally and back every 4 s until
        // its actions are cleared or it is removed.
        this.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.moveToAligned(target.x, target.y, Align.center, 0.3f),
                        Actions.scaleTo(0.6f, 0.6f, 0.3f)
                ),
                Actions.run(callback),
                Actions.forever(Actions.sequence(
                        Actions.moveBy(20, 20, 2),
                        Actions.moveBy(-20, -20, 2)
                ))
        ));
    }
}
