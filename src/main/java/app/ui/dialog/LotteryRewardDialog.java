/*
 * Shows a batch of rewards coming out of a gift. setRewards expands progress-type rewards into
 * per-unit pieces and picks a slot layout by count, so it must run before openBox. The open button
 * plays the gift's open animation, and at its end spawnNextReward takes the head of both rewards
 * and slotPositions, shows that reward's view and launches a fly effect toward it. When either
 * list is empty, spawnNextReward shows the next button instead. The next button fades the dialog
 * out and runs closeCallback.
 */
package app.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.guide.GameStorage;
import app.media.AudioManager;
import app.media.GroupCopier;
import app.media.session.rpc.ActorLookup;
import app.ui.GiftPopup;
import e.a.m1.effect.FlyEffect;
import app.util.AnimationUtil;
import reward.Reward;
import rewardItem.BombBoosterItem;
import rewardItem.CoinRewardItem;
import rewardItem.HorizontalBoosterItem;
import rewardItem.ProgressBoosterA;
import rewardItem.ProgressBoosterB;
import rewardItem.ProgressBoosterC;
import rewardItem.ProgressUnlimitedLife30Item;
import rewardItem.ProgressUnlimitedLife60Item;
import rewardItem.RemoveOneRewardItem;
import rewardItem.RewardItem2;
import rewardItem.UnlimitedLife30Item;
import rewardItem.UnlimitedLife60Item;

public class LotteryRewardDialog extends BaseDialog {

    /**
     * Slot layouts in dialog coordinates, where each array holds exactly as many points as its
     * name's count. setRewards copies one of them into slotPositions. With more than eight rewards
     * it uses eightSlots, so spawnNextReward stops after eight.
     */
    public static Vector2[] oneSlot = new Vector2[]{new Vector2(360.0F, 970.0F)};

    public static Vector2[] twoSlots = new Vector2[]{new Vector2(243.0F, 950.0F), new Vector2(460.0F, 1000.0F)};

    public static Vector2[] threeSlots = new Vector2[]{new Vector2(225.0F, 1030.0F), new Vector2(480.0F, 1040.0F), new Vector2(360.0F, 930.0F)};

    public static Vector2[] fourSlots = new Vector2[]{new Vector2(282.0F, 1040.0F), new Vector2(466.0F, 1040.0F), new Vector2(185.0F, 880.0F), new Vector2(528.0F, 880.0F)};

    public static Vector2[] fiveSlots = new Vector2[]{new Vector2(245.0F, 1040.0F), new Vector2(435.0F, 1040.0F), new Vector2(152.0F, 880.0F), new Vector2(560.0F, 880.0F), new Vector2(360.0F, 850.0F)};

    public static Vector2[] sixSlots = new Vector2[]{new Vector2(173.0F, 1040.0F), new Vector2(360.0F, 1040.0F), new Vector2(560.0F, 1049.0F), new Vector2(159.0F, 880.0F), new Vector2(360.0F, 880.0F), new Vector2(580.0F, 880.0F)};

    public static Vector2[] sevenSlots = new Vector2[]{new Vector2(260.0F, 1040.0F), new Vector2(435.0F, 1040.0F), new Vector2(152.0F, 930.0F), new Vector2(560.0F, 930.0F), new Vector2(360.0F, 870.0F), new Vector2(193.0F, 782.0F), new Vector2(545.0F, 782.0F)};

    public static Vector2[] eightSlots = new Vector2[]{new Vector2(245.0F, 1050.0F), new Vector2(435.0F, 1040.0F), new Vector2(152.0F, 936.0F), new Vector2(560.0F, 930.0F), new Vector2(360.0F, 890.0F), new Vector2(193.0F, 782.0F), new Vector2(545.0F, 782.0F), new Vector2(360.0F, 730.0F)};

    /**
     * Views added by spawnNextReward. openBox removes and clears them, so a repeat open starts
     * with no leftover views.
     */
    public List<Actor> shownActors;
    public List<Reward> rewards;
    /**
     * Consumed from the front in step with rewards. It is a new list, so removals never touch the
     * static arrays, and spawnNextReward passes on a copy of each Vector2.
     */
    public List<Vector2> slotPositions;
    public GiftPopup ui = new GiftPopup();

    public LotteryRewardDialog() {
        super(true);
        this.shownActors = new ArrayList<>();
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/common_reward_dialog.xml");
    }

    @Override
    public void bindListeners() {
        this.ui.openButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                LotteryRewardDialog.this.openBox();
            }
        });
        this.ui.nextButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                LotteryRewardDialog.this.close();
            }
        });
    }

    @Override
    public void initUI() {
        this.ui.bindActors(this);
        this.ui.giftActor.setAnimation("enter", false);
        this.ui.giftActor.addAnimation(0, "idle", true, 0.0F);
    }

    /**
     * Fades out over 0.15 s, then runs the callback, and only after that removes the dialog from
     * its parent.
     */
    @Override
    public void hide(final Runnable callback) {
        this.addAction(Actions.sequence(Actions.alpha(0.0F, 0.15F), Actions.run(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.run();
                }
            }
        }), Actions.removeActor()));
    }

    @Override
    public void showAnimation() {
        // Starts transparent and fades in over 0.2 s.
        this.setColor(Color.CLEAR);
        this.addAction(Actions.alpha(1.0F, 0.2F));
    }

    /**
     * Shows the next button, which ends the sequence. spawnNextReward calls this once it runs out
     * of rewards or slots.
     */
    public void showOpenButton() {
        this.ui.nextButton.setVisible(true);
    }

    /**
     * Splits a reward so that each piece completes at most one progress unit. The first piece tops
     * up the stored progress, full units follow, then any leftover. Example: already 3, unit 10,
     * count 25 gives 7, then 18 left, which is one full 10 plus a leftover 8, so the pieces are 7,
     * 10, 8. When already + count is at most unit, the reward is returned whole.
     */
    public List<Reward> splitReward(Reward reward, int already, int unit) {
        List<Reward> result = new ArrayList<>();
        if (already + reward.count > unit) {
            int need = unit - already;
            result.add(new Reward(reward.type, need));
            need = reward.count - need;
            int single = need / unit;
            need %= unit;
            if (single > 0) {
                for (int i = 0; i < single; ++i) {
                    result.add(new Reward(reward.type, unit));
                }
            }

            if (need > 0) {
                result.add(new Reward(reward.type, need));
            }
        } else {
            result.add(reward);
        }

        return result;
    }

    /**
     * Plain types pass through unchanged. Progress types are split against the progress stored in
     * settings under a key with the type's name, defaulting to 0. Types with no case are dropped
     * from the result.
     */
    public void setRewards(List<Reward> rewards) {
        List<Reward> result = new ArrayList<>();

        for (Reward reward : rewards) {
            // progressTotal matters only for the progress cases, where it is the size of one unit.
            int unit = reward.type.progressTotal;
            switch (reward.type) {
                case coin:
                case boosterD:
                case boosterA:
                case unlimitedLife30Min:
                case unlimitedLife60Min:
                case boosterB:
                    result.add(reward);
                    break;
                case progressBoosterA:
                    result.addAll(this.splitReward(reward, AnimationUtil.getInt(GameStorage.getInstance().settingsPrefs, "progressBoosterA", 0), unit));
                    break;
                case progressBoosterB:
                    result.addAll(this.splitReward(reward, AnimationUtil.getInt(GameStorage.getInstance().settingsPrefs, "progressBoosterB", 0), unit));
                    break;
                case progressBoosterC:
                    result.addAll(this.splitReward(reward, AnimationUtil.getInt(GameStorage.getInstance().settingsPrefs, "progressBoosterC", 0), unit));
                    break;
                case progressUnlimitedLife30Min:
                    result.addAll(this.splitReward(reward, AnimationUtil.getInt(GameStorage.getInstance().settingsPrefs, "progressUnlimitedLife30Min", 0), unit));
                    break;
                case progressUnlimitedLife60Min:
                    result.addAll(this.splitReward(reward, AnimationUtil.getInt(GameStorage.getInstance().settingsPrefs, "progressUnlimitedLife60Min", 0), unit));
            }
        }

        this.rewards = result;
        // Zero rewards also falls through to eightSlots; spawnNextReward then finds rewards empty
        // and shows the next button straight away.
        if (result.size() == 1) {
            this.slotPositions = new ArrayList<>(Arrays.asList(oneSlot));
        } else if (result.size() == 2) {
            this.slotPositions = new ArrayList<>(Arrays.asList(twoSlots));
        } else if (result.size() == 3) {
            this.slotPositions = new ArrayList<>(Arrays.asList(threeSlots));
        } else if (result.size() == 4) {
            this.slotPositions = new ArrayList<>(Arrays.asList(fourSlots));
        } else if (result.size() == 5) {
            this.slotPositions = new ArrayList<>(Arrays.asList(fiveSlots));
        } else if (result.size() == 6) {
            this.slotPositions = new ArrayList<>(Arrays.asList(sixSlots));
        } else if (result.size() == 7) {
            this.slotPositions = new ArrayList<>(Arrays.asList(sevenSlots));
        } else if (result.size() == 8) {
            this.slotPositions = new ArrayList<>(Arrays.asList(eightSlots));
        } else {
            this.slotPositions = new ArrayList<>(Arrays.asList(eightSlots));
        }

    }

    public void showMessage(String message) {
        this.ui.titleLabel.setText(message);
        this.ui.titleGroup.setVisible(true);
    }

    /**
     * Passes closeCallback, a field inherited from BaseDialog, to hide.
     */
    public void close() {
        this.hide(this.closeCallback);
    }

    /**
     * Removes earlier reward views and hides both buttons. When the gift's open animation ends,
     * spawnNextReward shows the first reward.
     */
    public void openBox() {
        AudioManager.playSound("sound.lottery.lucky");

        for (final Actor actor : shownActors) {
            actor.remove();
        }

        this.shownActors.clear();
        this.ui.giftActor.setAnimationWithListener("open", false, new Runnable() {
            public void run() {
                LotteryRewardDialog.spawnNextReward(LotteryRewardDialog.this);
            }
        });
        // Queued after open, so the gift loops in its opened pose once the open animation ends.
        this.ui.giftActor.addAnimation(0, "opened", true, 0.0F);
        this.ui.openButton.setVisible(false);
        this.ui.nextButton.setVisible(false);
    }

    /**
     * Takes the head of rewards and of slotPositions together and builds a view for the reward's
     * type. The view pops in horizontally centred at y 680, and a fly effect runs from the gift to
     * it, with one flying image per value that ActorLookup.splitCoins returns for the count.
     */
    public static void spawnNextReward(final LotteryRewardDialog dialog) {
        if (dialog.rewards.size() <= 0 || dialog.slotPositions.size() <= 0) {
            dialog.showOpenButton();
            return;
        }

        Reward item = dialog.rewards.remove(0);
        Vector2 position = new Vector2(dialog.slotPositions.remove(0));
        RewardItem2 view = null;
        switch (item.type) {
            case boosterD:
                view = new BombBoosterItem(item);
                break;
            case coin:
                view = new CoinRewardItem(item);
                break;
            case boosterB:
                view = new HorizontalBoosterItem(item);
                break;
            case progressBoosterA:
                view = new ProgressBoosterA(item);
                break;
            case progressBoosterB:
                view = new ProgressBoosterB(item);
                break;
            case progressBoosterC:
                view = new ProgressBoosterC(item);
                break;
            case progressUnlimitedLife30Min:
                view = new ProgressUnlimitedLife30Item(item);
                break;
            case progressUnlimitedLife60Min:
                view = new ProgressUnlimitedLife60Item(item);
                break;
            case boosterA:
                view = new RemoveOneRewardItem(item);
                break;
            case unlimitedLife30Min:
                view = new UnlimitedLife30Item(item);
                break;
            case unlimitedLife60Min:
                view = new UnlimitedLife60Item(item);
        }

        if (view != null) {
            view.refresh();
        }

        // Horizontal centring: for example, a dialog 720 wide and a view 200 wide give x = 260.
        view.setPosition(dialog.getWidth() / 2.0F - view.getWidth() / 2.0F, 680.0F);
        view.setScale(0.0F);
        view.addAction(Actions.scaleTo(1.0F, 1.0F, 0.15F));
        dialog.addActor(view);
        dialog.shownActors.add(view);
        Reward reward = view.reward;
        List<Integer> values = ActorLookup.splitCoins(reward.count);

        FlyEffect effect = new RewardFlyActor(dialog, values.size(), reward);
        effect.staggerDelay = 0.15F;
        effect.initialDelay = 0.5F;
        // Align value 1 is center in libGDX, so the effect flies from 20 px above the gift group's
        // centre to the view's centre.
        effect.startPos = new Vector2(dialog.ui.giftGroup.getX(1), dialog.ui.giftGroup.getY(1) + 20);
        effect.endPos = new Vector2(view.getX(1), view.getY(1));

        effect.listener = new CoinChoiceListener(dialog, view, values);
        // onFinish receives the copied slot position belonging to this reward.
        effect.onFinish = new FlyCoinsRunnable(dialog, view, position);
        dialog.ui.animationGroup.addActor(effect);
        effect.start();
    }
}
