/*
 * Pre-level dialog that shows the level title, the goal type and the stars earned, then either
 * starts the level or sends the player to buy lives. initUI fills the labels and stars from
 * GameStorage, and hides the rewarded-video row when it cannot be used. bindListeners wires the
 * play and watch-ad buttons, which both end in the static startLevel; startLevel takes a life on
 * ordinary levels and switches to GameScreen with the level data. When the life checks fail,
 * showLifeDialog puts a BuyHeartDialog on the stage instead. showAnimation tries a per-level guide
 * half a second after the dialog appears.
 */
package app.ui.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.screens.GameScreen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import java.util.HashMap;
import java.util.Map;

import app.ads2.AnalyticsLogger;
import app.text.MessageBuilder;
import app.guide.GameStorage;
import app.guide.GuideManager;
import app.level.data.LevelData;
import app.media.AudioManager;
import app.media.GroupCopier;
import app.media.UiUtils;
import app.media.session.rpc.ActorLookup;
import app.ui.StarPanel;
import app.util.AnimationUtil;

public class LevelStartDialog extends BaseDialog {
    public StarPanel view;
    public PassCondition passCondition;
    public LevelDataDefinition level;
    public int levelNumber;

    public LevelStartDialog(LevelDataDefinition level) {
        super(true);
        this.view = new StarPanel();
        this.level = level;
        this.levelNumber = level.getLevel();
        this.passCondition = level.getPassCondition();
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/passcondition_dialog.xml");
    }

    @Override
    public void bindListeners() {
        this.addClickHandler(this.view.playButton, new Runnable() {
            @Override
            public void run() {
                AudioManager.playSound("sound.button.click");
                // Play is allowed with at least one life, with an unlimited-life expiry still in
                // the future, or on a daily challenge, which needs no life.
                if (GameStorage.getInstance().getLives() > 0 || GameStorage.getInstance().getUnlimitedLifeExpireTime() - System.currentTimeMillis() > 0L || LevelStartDialog.this.level.isDailyChallenge()) {
                    // Removing the play button's listeners keeps further taps from queuing another
                    // hide and start of the level.
                    LevelStartDialog.this.view.playButton.clearListeners();
                    LevelStartDialog.this.hide(new Runnable() {
                        @Override
                        public void run() {
                            LevelStartDialog.startLevel(LevelStartDialog.this);
                        }
                    });
                } else {
                    LevelStartDialog.showLifeDialog(LevelStartDialog.this);
                }

            }
        });
        this.addClickHandler(this.view.watchAdButton, new Runnable() {
            @Override
            public void run() {
                AudioManager.playSound("sound.button.click");
                // With zero or fewer lives on a non-daily level, the buy-life dialog opens; the
                // unlimited-life expiry does not enter this check.
                if (GameStorage.getInstance().getLives() <= 0 && !LevelStartDialog.this.level.isDailyChallenge()) {
                    LevelStartDialog.showLifeDialog(LevelStartDialog.this);
                } else {
                    LorroLixCallback cb = new LorroLixCallback() {
                        @Override
                        public void callback(LorroLixCallback.CallbackData cbData) {
                            // A successful reward gives the level 4 extra moves and calls
                            // startLevel directly, without hiding the dialog, so a normal level
                            // still spends a life. A failed reward shows the callback's message as
                            // a localized toast.
                            if (cbData.result) {
                                LevelStartDialog.this.level.setPreAddMoves(4);
                                LevelStartDialog.startLevel(LevelStartDialog.this);
                            } else {
                                MessageBuilder.toast(LorroLix.localization.get2(cbData.msg)).show(LevelStartDialog.this.getStage());
                            }

                        }
                    };
                    // If no rewarded video is ready, the tap does nothing beyond the click sound.
                    if (ActorLookup.isRewardedVideoReady()) {
                        ActorLookup.showRewardedVideo(cb);
                    }

                }
            }
        });
    }

    @Override
    public void prepareData() {
    }

    @Override
    public void initUI() {
        this.view.levelLabel = findActor("levelLabel");
        this.view.targetDescLabel = findActor("targetDescLabel");
        Group starGroup = findActor("starGroup");
        Group targetGroup = findActor("targetGroup");
        this.view.watchAdGroup = findActor("watchAdGroup");
        this.view.star1Image = findActor("star1");
        this.view.star2Image = findActor("star2");
        this.view.star3Image = findActor("star3");
        Image targetImage = findActor("targetImg");
        ImageButton close = findActor("close");
        this.view.watchAdButton = findActor("watchAd");
        this.view.playButton = findActor("play");
        if (this.level.isDailyChallenge()) {
            this.view.levelLabel.setText(LorroLix.localization.get2("strings/title_daily_challenge"));
        } else {
            // Non-daily levels show the level number formatted into the game_level string.
            this.view.levelLabel.setText(LorroLix.localization.format2("strings/game_level", Integer.valueOf(this.levelNumber)));
        }
        Label targetLabel = this.view.targetDescLabel;
        PassCondition condition = this.passCondition;
        // Maps the pass-condition type to a goal description; any other type leaves the label
        // empty.
        targetLabel.setText(condition.getPassConditionType() == PassConditionType.collectElements
                ? LorroLix.localization.get2("vgame/game_type_element")
                : condition.getPassConditionType() == PassConditionType.clearTrouble
                ? LorroLix.localization.get2("vgame/game_type_trouble")
                : condition.getPassConditionType() == PassConditionType.findMaps
                ? LorroLix.localization.get2("vgame/game_type_map")
                : condition.getPassConditionType() == PassConditionType.defeatBoss
                ? LorroLix.localization.get2("vgame/game_type_boss") : "");
        // Daily challenges always show 0 stars. Otherwise a saved record gives its starNum, and
        // with no record a level at or below passLevel counts as 3 stars. Example: passLevel 12
        // with no record shows 3 stars for level 10 and 0 for level 13.
        int passLevel = GameStorage.getInstance().loadUserData().socializeUser.getPassLevel();
        LevelData record = GameStorage.getInstance().getLevelRecord(this.levelNumber);
        int stars;
        if (!this.level.isDailyChallenge()) {
            if (record != null) {
                stars = record.starNum;
            } else if (passLevel >= this.levelNumber) {
                stars = 3;
            } else {
                stars = 0;
            }
        } else {
            stars = 0;
        }
        // Stars are only switched on here: a count of 2 shows star1 and star2 and leaves star3 as
        // the layout set it.
        if (stars >= 1) {
            this.view.star1Image.setVisible(true);
        }
        if (stars >= 2) {
            this.view.star2Image.setVisible(true);
        }
        if (stars >= 3) {
            this.view.star3Image.setVisible(true);
        }
        // The watch-ad row is hidden when no rewarded video is ready, or when a non-daily level
        // has no lives. The play button then moves up 50 units, since scene2d's y axis points up.
        if (GameStorage.getInstance().getLives() <= 0 && !this.level.isDailyChallenge() || !ActorLookup.isRewardedVideoReady()) {
            this.view.watchAdGroup.setVisible(false);
            this.view.playButton.moveBy(0.0F, 50.0F);
        }
    }

    @Override
    public void showAnimation() {
        super.showAnimation();
        // Half a second after the show animation starts, tries the guide named passcondition_ plus
        // the next level from storage, attached to the dialog's parent. The name is recorded as an
        // analytics user property only when the guide starts and the analytics service exists.
        this.addAction(Actions.delay(0.5F, Actions.run(new Runnable() {
            @Override
            public void run() {
                String guideName = MessageBuilder.newBuilder("passcondition_").append(GameStorage.getInstance().getNextLevel()).toString();
                if (GuideManager.getInstance().tryStart(guideName, LevelStartDialog.this.getParent(), null)) {
                    AnalyticsLogger analysisSevice = LorroLix.analysisSevice;
                    if (analysisSevice != null) {
                        analysisSevice.setUserProperty(guideName);
                    }
                }

            }
        })));
    }

    /**
     * Daily challenges and levels flagged as unlimited-life skip the life cost; all others drop
     * one life.
     */
    public static void startLevel(LevelStartDialog s) {
        GameStorage sto;
        if (!s.level.isDailyChallenge() && !s.level.isUnlimitedLife()) {
            sto = GameStorage.getInstance();
            int lifeNumber = sto.getLives();
            // The current time is written to lastLostLifeTime in settingsPrefs only when the count
            // is exactly 8 before this spend.
            if (lifeNumber == 8) {
                long current = System.currentTimeMillis();
                AnimationUtil.putLong(sto.settingsPrefs, "lastLostLifeTime", current, true);
            }

            --lifeNumber;
            // The stored count is floored at 0: 0 lives gives -1, which is saved as 0.
            sto.setLives(lifeNumber < 0 ? 0 : lifeNumber);
        }

        Map<String, Object> map = new HashMap();
        map.put("levelData", s.level);
        map = new HashMap();
        map.put("levelData", s.level);
        // GameScreen receives the level definition under the key levelData.
        GameHolder.get().goScreen(GameScreen.class, map);
    }

    /**
     * Creates and builds a BuyHeartDialog, then adds it centered on this dialog's stage. If this
     * dialog is not on a stage, the new dialog is built but never shown.
     */
    public static void showLifeDialog(LevelStartDialog s) {
        BaseDialog d = new BuyHeartDialog(false);
        d.create();
        Stage stage = s.getStage();
        if (stage != null) {
            stage.addActor(d);
            UiUtils.centerInStage(d, stage);
        }

    }
}
