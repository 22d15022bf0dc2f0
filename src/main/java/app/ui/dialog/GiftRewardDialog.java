/*
 * Runs the post-level gift-box screen, with up to three boxes: the first is free when the board
 * was never paused, and the others each need a rewarded video. initUI decides which controls start
 * visible from the paused flag and whether a video is ready. While canOpen is set, act keeps the
 * open controls in step with video readiness. The open button calls openGiftBox directly or
 * through the video callback. openGiftBox hides one box, bumps openCount and shows a reward popup
 * whose close callback, a ShowNextRunnable, either re-arms opening or ends the run. The next
 * button leaves for the level screen.
 */
package app.ui.dialog;

import cn.lorrolix.reward.RewardType;
import cn.lorrolix.screens.LevelScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.guide.GameStorage;
import app.match.board.LevelStageController;
import app.media.AudioManager;
import app.media.GroupCopier;
import app.media.UiUtils;
import app.media.session.rpc.ActorLookup;
import app.text.MessageBuilder;
import app.player.PlayerData;
import app.spine.widget.SpineActor;
import app.ui.ProgressPanel;
import reward.Reward;

public class GiftRewardDialog extends BaseDialog {

    /**
     * Actor handles assigned in initUI. act, both listeners, openGiftBox and ShowNextRunnable all
     * reach the layout through this panel.
     */
    public ProgressPanel boxes;
    public LevelStageController screen;
    /**
     * Boxes opened so far. openGiftBox raises it after choosing which box to hide. act and
     * ShowNextRunnable both stop offering opens once it reaches 3.
     */
    public int openCount;
    /**
     * Gates act's per-frame visibility sync. The open listener clears it for the duration of an
     * open, and the failure paths and ShowNextRunnable set it again.
     */
    public boolean canOpen;

    public GiftRewardDialog(LevelStageController levelScreen) {
        super(false);
        this.boxes = new ProgressPanel();
        this.openCount = 0;
        this.canOpen = false;
        this.screen = levelScreen;

    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/success_show_gifts_dialog.xml");
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Re-checked every frame, so the ad hint and open group appear as soon as a video finishes
        // loading. They hide again when no video is ready or three boxes are open.
        if (this.canOpen) {
            boolean pass = ActorLookup.isRewardedVideoReady() && this.openCount < 3;
            if (pass) {
                this.boxes.watchAdImage.setVisible(true);
                this.boxes.openGroup.setVisible(true);
            } else {
                this.boxes.watchAdImage.setVisible(false);
                this.boxes.openGroup.setVisible(false);
            }
        }

    }

    @Override
    public void bindListeners() {
        this.boxes.nextButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                // An interstitial is requested on every next click, before either branch runs.
                ActorLookup.showInterstitial();
                // The rate dialog appears only on level 5 with data version 0. Saving version 1
                // makes it appear once per save.
                boolean unshow = GiftRewardDialog.this.screen.board.level == 5
                        && GameStorage.getInstance().loadUserData().version == 0;
                // The rate dialog becomes a child of this dialog, so this branch stays on the
                // current screen instead of navigating.
                if (unshow) {
                    PlayerData playerData = GameStorage.getInstance().loadUserData();
                    RateDialog shareDialog = new RateDialog();
                    shareDialog.create();
                    shareDialog.setPosition(0.0F, 0.0F);
                    GiftRewardDialog.this.addActor(shareDialog);
                    // It starts fully transparent so that the alpha action fades it in over 0.2 s.
                    shareDialog.setColor(Color.CLEAR);
                    shareDialog.addAction(Actions.alpha(1.0F, 0.2F, Interpolation.exp5));
                    playerData.version = 1;
                    GameStorage.getInstance().saveUserData(playerData);
                } else {
                    // The current level goes to LevelScreen under positionLevel.
                    // autoMoveToNextLevel is added only when the saved pass level equals this
                    // level, the board was never paused and the level is not 5. For example, pass
                    // level 12 on unpaused level 12 sets the flag, while a paused board leaves it
                    // out.
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("positionLevel", GiftRewardDialog.this.screen.board.level);
                    int passLevel = GameStorage.getInstance().loadUserData().socializeUser.getPassLevel();
                    int level = GiftRewardDialog.this.screen.board.level;
                    if (passLevel == level && !GiftRewardDialog.this.screen.board.hasPaused && level != 5) {
                        params.put("autoMoveToNextLevel", Boolean.TRUE);
                    }
                    GiftRewardDialog.this.screen.game.goScreen(LevelScreen.class, params);
                }

            }
        });
        this.boxes.openButton.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                // Hiding both buttons and clearing canOpen first keeps act from re-showing the
                // open group while a reward or video is pending.
                GiftRewardDialog.this.canOpen = false;
                GiftRewardDialog.this.boxes.openGroup.setVisible(false);
                GiftRewardDialog.this.boxes.nextButton.setVisible(false);
                // Only the first box on an unpaused board is free. Every later box, and any box
                // after a pause, goes through a rewarded video.
                if (!GiftRewardDialog.this.screen.board.hasPaused && GiftRewardDialog.this.openCount == 0) {
                    GiftRewardDialog.openGiftBox(GiftRewardDialog.this);
                } else {
                    LorroLixCallback callback = new LorroLixCallback() {
                        public void callback(LorroLixCallback.CallbackData data) {
                            // The video result is handled through postRunnable, so the actor
                            // changes run on the libGDX render thread.
                            Gdx.app.postRunnable(new Runnable() {
                                public void run() {
                                    if (data.result) {
                                        GiftRewardDialog.openGiftBox(GiftRewardDialog.this);
                                    } else {
                                        GiftRewardDialog.this.canOpen = true;
                                        GiftRewardDialog.this.boxes.nextButton.setVisible(true);
                                        MessageBuilder.toast(LorroLix.localization.get2(data.msg))
                                                .show(GiftRewardDialog.this.getStage());
                                    }

                                }
                            });
                        }
                    };
                    if (ActorLookup.isRewardedVideoReady()) {
                        ActorLookup.showRewardedVideo(callback);
                    } else {
                        GiftRewardDialog.this.canOpen = true;
                        GiftRewardDialog.this.boxes.nextButton.setVisible(true);
                    }

                }
            }
        });
    }

    /**
     * Opens the next box by choosing its actor from openCount, building the reward, hiding the
     * box, incrementing openCount and then adding the reward popup to the stage. Because the
     * increment happens before the popup closes, ShowNextRunnable sees the new count. For example,
     * the third open leaves openCount at 3, which ends the sequence.
     */
    public static void openGiftBox(final GiftRewardDialog dialog) {
        // openCount 0, 1 and 2 pick boxes 1, 2 and 3. Any other count keeps boxGroup1.
        Actor actor = dialog.boxes.boxGroup1;
        if (dialog.openCount == 0) {
            actor = dialog.boxes.boxGroup1;
        } else if (dialog.openCount == 1) {
            actor = dialog.boxes.boxGroup2;
        } else if (dialog.openCount == 2) {
            actor = dialog.boxes.boxGroup3;
        }

        // Stays null for the free box, so ShowNextRunnable runs no extra task in that case.
        Runnable callback = null;
        Reward reward;
        // The free box pays out the coins earned in the level. Video boxes give a random reward
        // and count the watched video when the popup closes.
        if (dialog.openCount == 0 && !dialog.screen.board.hasPaused) {
            reward = new Reward();
            reward.type = RewardType.coin;
            reward.count = dialog.screen.board.moveState.rewardCoins;
        } else {
            reward = ActorLookup.randomReward();
            callback = new WatchAdRewardTask(dialog);
        }
        AudioManager.playSound("sound.lottery.lucky");

        actor.setVisible(false);
        ++dialog.openCount;

        EnterLevelDialog popup = new EnterLevelDialog();
        popup.create();
        List<Reward> rewards = new ArrayList<>();
        rewards.add(reward);
        popup.setRewards(rewards);
        popup.closeCallback = new ShowNextRunnable(dialog, callback);
        // The popup goes on the stage rather than inside this dialog, centred by UiUtils.
        UiUtils.centerInStage(popup, dialog.getStage());
        dialog.getStage().addActor(popup);
    }

    @Override
    public void initUI() {
        // findActor returns null for a name that is not in the layout loaded by bindUI. The
        // setVisible calls below would then throw.
        this.boxes.boxGroup = this.findActor("boxGroup");
        this.boxes.boxGroup1 = this.findActor("boxGroup1");
        this.boxes.boxGroup2 = this.findActor("boxGroup2");
        this.boxes.boxGroup3 = this.findActor("boxGroup3");
        Group buttonGroup = this.findActor("buttonGroup");
        this.boxes.openGroup = this.findActor("openGroup");
        this.boxes.watchAdImage = this.findActor("watchAd");
        this.boxes.nextButton = this.findActor("next");
        this.boxes.btnLabel = this.findActor("btnLabel");
        SpineActor boxActor1 = this.findActor("box1");
        SpineActor boxActor2 = this.findActor("box2");
        SpineActor boxActor3 = this.findActor("box3");
        this.boxes.openButton = this.findActor("open");

        // boxGroup starts hidden and pops in below only when show is set. nextButton starts hidden
        // everywhere except the branch with no video.
        this.boxes.boxGroup.setVisible(false);
        this.boxes.nextButton.setVisible(false);
        // The dialog's own area ignores touches, while its child buttons still receive them.
        this.setTouchable(Touchable.childrenOnly);

        boolean show = false;

        // Not paused: free open with the open group shown. Paused with no video: only the next
        // button, and the boxes stay hidden. Paused with a video: ad hint, next button after 1 s,
        // label centred plus 25 px.
        if (!this.screen.board.hasPaused) {
            this.boxes.watchAdImage.setVisible(false);
            this.boxes.openGroup.setVisible(true);
            this.boxes.nextButton.setVisible(false);
            show = true;
        } else if (!ActorLookup.isRewardedVideoReady()) {
            this.boxes.watchAdImage.setVisible(false);
            this.boxes.openGroup.setVisible(false);
            this.boxes.nextButton.setVisible(true);
        } else {
            this.boxes.watchAdImage.setVisible(true);
            this.boxes.openGroup.setVisible(true);
            this.boxes.nextButton.addAction(Actions.delay(1.0F, Actions.visible(true)));
            // Example: a parent 400 wide and a label 200 wide give x = 100, which the 25 px shift
            // turns into 125.
            float x = this.boxes.btnLabel.getParent().getWidth() / 2.0F
                    - this.boxes.btnLabel.getWidth() / 2.0F;
            x += 25.0F;
            this.boxes.btnLabel.setX(x);
            show = true;
        }

        if (show) {
            // The group is set to scale 0 before it is made visible, so it grows to full size over
            // 0.2 s without flashing at full size first.
            this.boxes.boxGroup.addAction(Actions.sequence(Actions.scaleTo(0.0F, 0.0F), Actions.visible(true),
                    Actions.scaleTo(1.0F, 1.0F, 0.2F)));

        }
    }

    @Override
    public void hide(Runnable runnable) {
        // Runs the callback at once, with no fade-out and without removing this dialog.
        if (runnable != null) {
            runnable.run();
        }

    }

    /**
     * Nothing runs on entry; the scale action on boxGroup in initUI provides the entrance.
     */
    @Override
    public void showAnimation() {
    }
}
