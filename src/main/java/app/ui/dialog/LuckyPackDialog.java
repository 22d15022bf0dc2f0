/*
 * Lucky pack dialog offering a coin reward. Its receive button appears after a delay, and its
 * double-reward button follows whether a rewarded video is ready. Receiving hides this dialog and
 * then opens a LotteryRewardDialog holding one coin reward. When that dialog closes, the user data
 * is synced, this view switches to a success message, and only then does its own close callback
 * run. initUI sets six stepped background images and a six-step progress bar, both starting at
 * step 1.
 */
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
    /**
     * Compared against 5 in the double-reward click handler; this class only reads it.
     */
    public int pressCount = 0;
    /**
     * The coin amount shown in coinsLabel, put into the reward list and formatted into the success
     * message. coinsLabel is set only once, in initUI.
     */
    public int rewardCoins = 10;

    public LuckyPackDialog() {
        super(true);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!ActorLookup.isRewardedVideoReady()) {
            this.ui.doubleRewardButton.getImage().setColor(Color.LIGHT_GRAY);
            this.ui.doubleRewardButton.setTouchable(Touchable.disabled);
        } else {
            this.ui.doubleRewardButton.getImage().setColor(Color.WHITE);
            this.ui.doubleRewardButton.setTouchable(Touchable.enabled);
            // The label text is set only while a video is ready; when none is ready, the earlier
            // text stays.
            this.ui.btnLabel.setText(LorroLix.localization.get2("strings/label_double_reward"));
        }
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/lucky_pack_dialog.xml");
    }

    @Override
    public void bindListeners() {
        ui.receiveButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.close");
                // Disabled at once, so further taps during the hide cannot start a second reward
                // flow.
                ui.receiveButton.setTouchable(Touchable.disabled);
                LuckyPackDialog.this.hide(new Runnable() {
                    @Override
                    public void run() {
                        // The reward dialog is built inside the runnable given to hide, not
                        // directly in the click.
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
                                ui.receiveButton.setVisible(false);
                                ui.doubleRewardGroup.setVisible(false);
                                ui.infoGroup.setVisible(true);
                                ui.infoLabel.setText(LorroLix.localization.format2("strings/label_receive_success", rewardCoins));
                                // closeCallback here resolves to this LuckyPackDialog's own
                                // callback, not the reward dialog's. So the outer caller is told
                                // only after the success info is on screen.
                                if (closeCallback != null) {
                                    closeCallback.run();
                                }
                            }
                        };
                        // Uses this dialog's stage, so the dialog must still have a stage when the
                        // hide runnable runs.
                        UiUtils.centerInStage(rewardDlg, getStage());
                        getStage().addActor(rewardDlg);
                    }
                });
            }
        });

        ui.doubleRewardButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.close");
                // Below five presses, the button is disabled and a rewarded video is shown if one
                // is ready, with a ProgressCallback bound to this dialog. The return skips the
                // line after this block.
                if (pressCount < 5) {
                    ui.doubleRewardButton.setTouchable(Touchable.disabled);
                    ProgressCallback listener = new ProgressCallback(LuckyPackDialog.this);
                    if (ActorLookup.isRewardedVideoReady()) {
                        ActorLookup.showRewardedVideo(listener);
                    }
                    return;
                }
                // At five or more presses, the click only disables the button.
                ui.doubleRewardButton.setTouchable(Touchable.disabled);
            }
        });
    }

    @Override
    public void initUI() {
        ui.coinsLabel = findActor("coinsLabel");
        ui.infoLabel = findActor("infoLabel");
        ui.coinGroup = findActor("coinGroup");
        ui.doubleRewardGroup = findActor("doubleRewardGroup");
        ui.infoGroup = findActor("infoGroup");
        Group progressGroup = findActor("progressGroup");
        ui.bg1Image = findActor("bg1");
        ui.bg2Image = findActor("bg2");
        ui.bg3Image = findActor("bg3");
        ui.bg4Image = findActor("bg4");
        ui.bg5Image = findActor("bg5");
        ui.bg6Image = findActor("bg6");
        Image coin = findActor("coin");
        ImageButton close = findActor("close");
        ui.doubleRewardButton = findActor("doubleReward");
        ui.receiveButton = findActor("receive");
        ui.btnLabel = findActor("btnLabel");
        ui.littleLabel = findActor("littleLabel");
        ui.progressBar = findActor("progressBar");

        // Six steps, the same count as the background images; progress starts at 1, as does
        // showBackground(1) below.
        ui.progressBar.max = 6;
        ui.progressBar.setProgress(1F);

        // The amount is shown once here; a later change to rewardCoins does not update this label.
        ui.coinsLabel.setText("" + rewardCoins);
        showBackground(1);

        // Hidden now; the delayed action makes it visible two seconds after initUI.
        ui.receiveButton.setVisible(false);
        ui.receiveButton.addAction(Actions.delay(2F, Actions.visible(true)));
    }

    /**
     * Shows exactly one of the six background images for index 1 to 6 and hides the other five.
     * Any other index changes nothing, so the previous image stays.
     */
    public final void showBackground(int index) {
        if (index == 1) {
            this.ui.bg1Image.setVisible(true);
            this.ui.bg2Image.setVisible(false);
            this.ui.bg3Image.setVisible(false);
            this.ui.bg4Image.setVisible(false);
            this.ui.bg5Image.setVisible(false);
            this.ui.bg6Image.setVisible(false);
        } else if (index == 2) {
            this.ui.bg1Image.setVisible(false);
            this.ui.bg2Image.setVisible(true);
            this.ui.bg3Image.setVisible(false);
            this.ui.bg4Image.setVisible(false);
            this.ui.bg5Image.setVisible(false);
            this.ui.bg6Image.setVisible(false);
        } else if (index == 3) {
            this.ui.bg1Image.setVisible(false);
            this.ui.bg2Image.setVisible(false);
            this.ui.bg3Image.setVisible(true);
            this.ui.bg4Image.setVisible(false);
            this.ui.bg5Image.setVisible(false);
            this.ui.bg6Image.setVisible(false);
        } else if (index == 4) {
            this.ui.bg1Image.setVisible(false);
            this.ui.bg2Image.setVisible(false);
            this.ui.bg3Image.setVisible(false);
            this.ui.bg4Image.setVisible(true);
            this.ui.bg5Image.setVisible(false);
            this.ui.bg6Image.setVisible(false);
        } else if (index == 5) {
            this.ui.bg1Image.setVisible(false);
            this.ui.bg2Image.setVisible(false);
            this.ui.bg3Image.setVisible(false);
            this.ui.bg4Image.setVisible(false);
            this.ui.bg5Image.setVisible(true);
            this.ui.bg6Image.setVisible(false);
        } else if (index == 6) {
            this.ui.bg1Image.setVisible(false);
            this.ui.bg2Image.setVisible(false);
            this.ui.bg3Image.setVisible(false);
            this.ui.bg4Image.setVisible(false);
            this.ui.bg5Image.setVisible(false);
            this.ui.bg6Image.setVisible(true);
        }
    }
}
