package app.ui.dialog;

import app.media.AudioManager;
import app.media.GroupCopier;
import app.media.UiUtils;
import app.media.session.rpc.ActorLookup;
import app.guide.GameStorage;
import app.ui.MenuPanel;
import reward.Reward;

import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import java.util.ArrayList;
import java.util.List;

public class LuckyPackDialog extends BaseDialog {
    public MenuPanel ui = new MenuPanel();
    public int pressCount = 0;
    public int rewardCoins = 10;

    public LuckyPackDialog() {
        super(true);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Checked every frame: the double-reward button is greyed and untouchable while no ad is
        // ready, and is re-enabled once one is.
        if (!ActorLookup.isRewardedVideoReady()) {
            this.ui.closeButton.getImage().setColor(Color.LIGHT_GRAY);
            this.ui.closeButton.setTouchable(Touchable.disabled);
        } else {
            this.ui.closeButton.getImage().setColor(Color.WHITE);
            this.ui.closeButton.setTouchable(Touchable.enabled);
            this.ui.scoreLabel.setText(LorroLix.localization.get2("strings/label_double_reward"));
        }
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/lucky_pack_dialog.xml");
    }

    @Override
    public void bindListeners() {
        ui.playButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.close");
                // Disabling receive at once stops a second tap from starting another hide and
                // granting the coins twice.
                ui.playButton.setTouchable(Touchable.disabled);
                // The reward dialog is built inside the hide callback, so it appears only after
                // this dialog's hide step.
                LuckyPackDialog.this.hide(new Runnable() {
                    @Override
                    public void run() {
                        List<Reward> rewards = new ArrayList<>();
                        rewards.add(new Reward(RewardType.coin, rewardCoins));
                        BaseDialog dialog_ = new LotteryRewardDialog();
                        dialog_.create();
                        final LotteryRewardDialog rewardDlg = (LotteryRewardDialog) dialog_;
                        rewardDlg.setRewards(rewards);
                        rewardDlg.closeCallback = new Runnable() {
                            @Override
                            public void run() {
                                // After the reward dialog closes, the player is saved (and synced) and
                                // this view switches to the success info showing the coin count.
                                ActorLookup.syncUser(GameStorage.getInstance().loadUserData(), null, null);
                                ui.playButton.setVisible(false);
                                ui.contentGroup.setVisible(false);
                                ui.listGroup.setVisible(true);
                                ui.subtitleLabel.setText(LorroLix.localization.format2("strings/label_receive_success", rewardCoins));
                                if (closeCallback != null) {
                                    closeCallback.run();
                                }
                            }
                        };
                        // getStage() is read inside the hide callback, so this dialog must still
                        // be on a stage at that moment.
                        UiUtils.centerInStage(rewardDlg, getStage());
                        getStage().addActor(rewardDlg);
                    }
                });
            }
        });

        ui.closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.close");
                // The ad path runs only while pressCount is below 5; at 5 or more the button is
                // only disabled.
                if (pressCount < 5) {
                    // Disabled before the ad call to block repeat taps; act() re-enables it on the
                    // next frame whenever an ad is ready.
                    ui.closeButton.setTouchable(Touchable.disabled);
                    ProgressCallback listener = new ProgressCallback(LuckyPackDialog.this);
                    if (ActorLookup.isRewardedVideoReady()) {
                        ActorLookup.showRewardedVideo(listener);
                    }
                    return;
                }
                ui.closeButton.setTouchable(Touchable.disabled);
            }
        });
    }

    @Override
    public void initUI() {
        ui.titleLabel = findActor("coinsLabel");
        ui.subtitleLabel = findActor("infoLabel");
        ui.coinGroup = findActor("coinGroup");
        ui.contentGroup = findActor("doubleRewardGroup");
        ui.listGroup = findActor("infoGroup");
        Group progressGroup = findActor("progressGroup");
        ui.backgroundImage = findActor("bg1");
        ui.iconImage = findActor("bg2");
        ui.frameImage = findActor("bg3");
        ui.starImage = findActor("bg4");
        ui.coinImage = findActor("bg5");
        ui.badgeImage = findActor("bg6");
        Image coin = findActor("coin");
        ImageButton close = findActor("close");
        ui.closeButton = findActor("doubleReward");
        ui.playButton = findActor("receive");
        ui.scoreLabel = findActor("btnLabel");
        ui.littleLabel = findActor("littleLabel");
        ui.progressActor = findActor("progressBar");

        ui.progressActor.max = 6;
        ui.progressActor.setProgress(1F);

        // The coin count is shown as plain text, e.g. 10 becomes "10".
        ui.titleLabel.setText("" + rewardCoins);
        showBackground(1);

        // Receive stays hidden for 2 s after init, so it cannot be tapped at once.
        ui.playButton.setVisible(false);
        ui.playButton.addAction(Actions.delay(2F, Actions.visible(true)));
    }

    /**
     * Shows exactly one of the six background images for index 1 to 6; any other index leaves all
     * six unchanged.
     */
    public final void showBackground(int index) {
        if (index == 1) {
            this.ui.backgroundImage.setVisible(true);
            this.ui.iconImage.setVisible(false);
            this.ui.frameImage.setVisible(false);
            this.ui.starImage.setVisible(false);
            this.ui.coinImage.setVisible(false);
            this.ui.badgeImage.setVisible(false);
        } else if (index == 2) {
            this.ui.backgroundImage.setVisible(false);
            this.ui.iconImage.setVisible(true);
            this.ui.frameImage.setVisible(false);
            this.ui.starImage.setVisible(false);
            this.ui.coinImage.setVisible(false);
            this.ui.badgeImage.setVisible(false);
        } else if (index == 3) {
            this.ui.backgroundImage.setVisible(false);
            this.ui.iconImage.setVisible(false);
            this.ui.frameImage.setVisible(true);
            this.ui.starImage.setVisible(false);
            this.ui.coinImage.setVisible(false);
            this.ui.badgeImage.setVisible(false);
        } else if (index == 4) {
            this.ui.backgroundImage.setVisible(false);
            this.ui.iconImage.setVisible(false);
            this.ui.frameImage.setVisible(false);
            this.ui.starImage.setVisible(true);
            this.ui.coinImage.setVisible(false);
            this.ui.badgeImage.setVisible(false);
        } else if (index == 5) {
            this.ui.backgroundImage.setVisible(false);
            this.ui.iconImage.setVisible(false);
            this.ui.frameImage.setVisible(false);
            this.ui.starImage.setVisible(false);
            this.ui.coinImage.setVisible(true);
            this.ui.badgeImage.setVisible(false);
        } else if (index == 6) {
            this.ui.backgroundImage.setVisible(false);
            this.ui.iconImage.setVisible(false);
            this.ui.frameImage.setVisible(false);
            this.ui.starImage.setVisible(false);
            this.ui.coinImage.setVisible(false);
            this.ui.badgeImage.setVisible(true);
        }
    }
}
