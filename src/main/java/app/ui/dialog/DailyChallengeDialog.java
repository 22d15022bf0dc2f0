/*
 * Drives the daily challenge screen: five level slots, two reward stops, a countdown and a paid
 * "once more" round. prepareData reuses today's level list from preferences or makes and saves a
 * new one, then reads the finished count into selectedLevel and the bought-round count into
 * passedCount and derives state through updateState. initUI reads levelIds, so prepareData has to
 * have run before it; it swaps the five placeholder images for LevelButtons and adds the pointer.
 * refreshPointer then places and animates the pointer and sets group visibility and button states
 * from state. Level clicks go through startLevel, which opens a level only for the current slot
 * while idle is true.
 */
package app.ui.dialog;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.player.PlayerData;
import app.guide.DailyChallenge;
import app.guide.GameStorage;
import app.ui.RecordPanel;
import app.hud.item.RewardDialog;
import app.media.AudioManager;
import app.media.GroupCopier;
import app.media.StringUtils;
import app.media.UiUtils;
import app.media.session.rpc.ActorLookup;
import e.a.m1.widget.HeadView;
import e.a.m1.widget.LevelButton;
import app.util.AnimationUtil;

public class DailyChallengeDialog extends BaseItemDialog{

    // Constants
    private static final int STARTING_INDEX = 0;
    /**
     * Together with STARTING_INDEX these are inclusive slot bounds, so loops cover slots 0..4, and
     * actors are named "level" + (i + 1), giving level1..level5; levelIds needs at least five
     * entries.
     */
    private static final int ENDING_INDEX = 4;
    /**
     * The values 0 to 7 below are the possible values of state: updateState sets it, and
     * refreshPointer and startLevel read it. The _AGAIN states are the reward stops of a bought
     * round.
     */
    private static final int PLAYING = 0;
    private static final int MOVING_TO_NEXT = 1;
    private static final int FIRST_REWARD = 2;
    private static final int ONCE_MORE_OFFERED = 3;
    private static final int SECOND_REWARD = 4;
    private static final int FIRST_REWARD_AGAIN = 5;
    private static final int FINISHED = 6;
    private static final int SECOND_REWARD_AGAIN = 7;
    /**
     * Coin price of another round through the onceMore button; onceMoreCoinLabel shows it as
     * "x380".
     */
    private static final int COINS = 380;

    // Core components
    public RecordPanel views = new RecordPanel();
    /**
     * A direct child of this dialog, so refreshPointer converts targets into this dialog's
     * coordinates before placing it; it ignores touches so clicks reach the buttons under it.
     */
    public HeadView pointer;
    /**
     * Filled by initUI in slot order; refreshPointer first marks every entry hasPass before
     * locking some and marking the current one.
     */
    public List<LevelButton> levelButtons = new ArrayList<>();
    /**
     * Index is the slot: levelIds.get(selectedLevel) is the id of the next level to play, since
     * selectedLevel equals the number of finished levels.
     */
    public List<Integer> levelIds;
    public PlayerData levelInfo;

    // State variables
    public int selectedLevel = 0;
    /**
     * Count of bought rounds read from "dailyChallengeTimes": 0 is the first round, 1 one bought
     * round, and 2 or more makes updateState end in a finished state.
     */
    public int passedCount = 0;
    /**
     * Holds one of the constants above; updateState is the only method here that assigns it.
     */
    public int state = 0;
    /**
     * startLevel does nothing while this is false; refreshPointer sets it true only when no
     * pointer move is queued, and nothing in this class sets it back to false.
     */
    public boolean idle;
    /**
     * When true, updateState uses the moving and reward states so the pointer animates forward; a
     * successful onceMore purchase clears it.
     */
    public boolean bonusMode;
    /**
     * Each reward click builds a new popup and overwrites this reference with it.
     */
    public Actor toast;

    /**
     * Only stores bonusMode; level ids, counters and state are filled later by prepareData.
     */
    public DailyChallengeDialog(boolean bonusMode) {
        super(true);
        this.bonusMode = bonusMode;
    }

    @Override
    public void prepareData() {
        DailyChallenge dailyChallenge = DailyChallenge.getInstance();
        // Today's date formatted with DailyChallenge's dateFormat; a saved list is reused only if
        // the saved date string equals this one.
        String currentDate = dailyChallenge.dateFormat.format(new Date());
        String savedDate = AnimationUtil.getString(dailyChallenge.prefs, "dailyChallengeDate", null);
        List<Integer> challengeList = null;

        // Check if we have a valid saved date and challenge list
        boolean isDirty = true;
        if (StringUtils.isNotBlank(savedDate) && currentDate.equals(savedDate)) {
            String listStr = AnimationUtil.getString(dailyChallenge.prefs, "dailyChallengeList", null);
            if (StringUtils.isNotBlank(listStr)) {
                // The stored list is split on commas, so "12,40,7,3,88" becomes [12, 40, 7, 3,
                // 88]; a non-numeric entry makes parseInt throw NumberFormatException, which
                // prepareData does not catch.
                String[] values = listStr.split(",");
                challengeList = new ArrayList<Integer>();
                for (String value : values) {
                    challengeList.add(Integer.parseInt(value));
                }
            }
            isDirty = (challengeList == null);
        }

        // Generate new challenge list if needed
        if (isDirty || challengeList == null) {
            challengeList = dailyChallenge.randomNumbers();
            String listStr = dailyChallenge.joinNumbers(challengeList);
            AnimationUtil.putString(dailyChallenge.prefs, "dailyChallengeList", listStr, false);
            AnimationUtil.putInt(dailyChallenge.prefs, "dailyChallengeFinishedCount", 0, false);
            AnimationUtil.putInt(dailyChallenge.prefs, "dailyChallengeTimes", 0, false);
            AnimationUtil.putString(dailyChallenge.prefs, "dailyChallengeDate", currentDate, true);
        }

        this.levelIds = challengeList;
        // The finished count doubles as the next slot: a count of 2 means level1 and level2 are
        // done and level3 is current.
        this.selectedLevel = DailyChallenge.getInstance().getFinishedCount();
        this.passedCount = DailyChallenge.getInstance().getTimes();
        // Must follow the three assignments above because updateState reads selectedLevel,
        // passedCount and bonusMode.
        updateState();
    }

    @Override
    public void bindUI() {
        // initUI looks every actor up by name, so it depends on this layout having been applied
        // first.
        GroupCopier.copyStateFromKey(this, "ui/dialog/daily_challenge_dialog.xml");
    }

    @Override
    public void initUI() {
        views.nextTimeLabel = findActor("nextTimeLabel");
        views.onceMoreCoinLabel = findActor("onceMoreCoinLabel");
        views.timeLabel = findActor("timeLabel");
        Group contentGroup = findActor("contentGroup");
        views.finishGroup = findActor("finishGroup");
        views.onceMoreGroup = findActor("onceMoreGroup");
        views.reward1Group = findActor("reward1");
        views.reward2Group = findActor("reward2");
        views.timeGroup = findActor("timeGroup");
        Image level1Image = findActor("level1");
        Image level2Image = findActor("level2");
        Image level3Image = findActor("level3");
        Image level4Image = findActor("level4");
        Image level5Image = findActor("level5");
        ImageButton closeButton = findActor("close");
        views.challengeButton = findActor("challenge");
        views.onceMoreButton = findActor("onceMore");

        // Initialize level buttons
        for (int i = STARTING_INDEX; i <= ENDING_INDEX; i++) {
            final Actor levelActor = findActor("level" + (i + 1));
            int levelId = levelIds.get(i);
            // Buttons start locked; refreshPointer sets their real states at the end of initUI.
            LevelButton levelButton = new LevelButton(levelId, i + 1, 0, LevelState.lock);
            levelButton.setName("level" + (i + 1));
            levelButton.setPosition(levelActor.getX(), levelActor.getY());
            levelActor.getParent().addActor(levelButton);
            levelActor.remove();
            levelButtons.add(levelButton);
        }
        views.onceMoreCoinLabel.setText("x" + COINS);
        levelInfo = GameStorage.getInstance().loadUserData();
        pointer = new HeadView(levelInfo);
        pointer.setTouchable(Touchable.disabled);
        addActor(pointer);
        setupItems(false, false, true, false, false, false);
        slideIn();
        // Runs last because it moves the pointer and updates levelButtons, both created above.
        refreshPointer();
    }

    @Override
    public void bindListeners() {
        // Opens a RewardDialog for stage-1 rewards, placed so its bottom centre sits on the top
        // centre of reward1Group in stage coordinates; it starts with Color.CLEAR before the
        // ToastDialogShow action runs.
        views.reward1Group.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                toast = new RewardDialog(DailyChallenge.getInstance().rewardStage1.rewards);
                Vector2 v2 = views.reward1Group.localToStageCoordinates(new Vector2(views.reward1Group.getWidth() / 2, views.reward1Group.getHeight()));
                toast.setPosition(v2.x - toast.getWidth() / 2, v2.y);
                getStage().addActor(toast);
                toast.setColor(Color.CLEAR);
                AnimationUtil.runAction(toast, "ToastDialogShow");
            }
        });
        // Same as the reward1Group listener, using stage-2 rewards and reward2Group's position.
        views.reward2Group.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                toast = new RewardDialog(DailyChallenge.getInstance().rewardStage2.rewards);
                Vector2 v2 = views.reward2Group.localToStageCoordinates(new Vector2(views.reward2Group.getWidth() / 2, views.reward2Group.getHeight()));
                toast.setPosition(v2.x - toast.getWidth() / 2, v2.y);
                getStage().addActor(toast);
                toast.setColor(Color.CLEAR);
                AnimationUtil.runAction(toast, "ToastDialogShow");
            }
        });
        views.onceMoreButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                AudioManager.playSound("sound.button.click");
                // With at least COINS coins the purchase is made here; otherwise the coin shop
                // opens instead.
                if (GameStorage.getInstance().getCoins() >= COINS) {
                    AudioManager.playSound("sound.buy.success");
                    GameStorage.getInstance().spendCoins(COINS);
                    ActorLookup.onPurchase();
                    hideItems();
                    // Reset challenge state
                    DailyChallenge dailyChallenge = DailyChallenge.getInstance();
                    int maxTimes = DailyChallenge.dailyChallengeTimesLimit;
                    int currentTimes = dailyChallenge.getTimes();
                    // New list and counters are written only while currentTimes is below limit -
                    // 1; if the limit were 2, only currentTimes 0 would pass, and any other value
                    // leaves the stored list and counters as they were.
                    if (currentTimes < maxTimes - 1) {
                        List<Integer> newList = dailyChallenge.randomNumbers();
                        String listStr = dailyChallenge.joinNumbers(newList);
                        AnimationUtil.putString(dailyChallenge.prefs, "dailyChallengeList", listStr, false);
                        AnimationUtil.putInt(dailyChallenge.prefs, "dailyChallengeTimes", currentTimes + 1, false);
                        // Setting the finished count back to 0 makes the following prepareData
                        // read selectedLevel 0.
                        AnimationUtil.putInt(dailyChallenge.prefs, "dailyChallengeFinishedCount", 0, true);
                    }
                    // With bonusMode false, updateState takes the PLAYING / ONCE_MORE_OFFERED /
                    // FINISHED branch for the new round.
                    bonusMode = false;

                    // Reinitialize UI
                    prepareData();
                    updateState();
                    refreshPointer();

                    // Attach a listener for the current level to the first level actor
                    Actor level1Actor = findActor("level1");
                    int level1Id = levelIds.get(selectedLevel);
                    level1Actor.addListener(new LevelClickListener(DailyChallengeDialog.this, level1Id));
                } else {
                    // The coin shop is added as a child of this dialog and centred within its
                    // bounds, with TargetRunnable(this) as its close callback.
                    hideItems();
                    BuyCoinDialog buyCoinDialog = new BuyCoinDialog(false);
                    buyCoinDialog.create();
                    buyCoinDialog.closeCallback = new TargetRunnable(DailyChallengeDialog.this);
                    buyCoinDialog.setPosition(
                            getWidth() / 2 - buyCoinDialog.getWidth() / 2,
                            getHeight() / 2 - buyCoinDialog.getHeight() / 2
                    );
                    addActor(buyCoinDialog);
                }
            }
        });
        // Passes selectedLevel, so the index check in startLevel matches; the idle and state
        // checks still apply.
        views.challengeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                startLevel(DailyChallengeDialog.this, selectedLevel);
            }
        });

        // Add listeners for all level buttons
        for (int i = STARTING_INDEX; i <= ENDING_INDEX; i++) {
            final int index = i;
            Actor levelActor = findActor("level" + (i + 1));
            levelActor.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    startLevel(DailyChallengeDialog.this, index);
                }
            });
        }
    }

    @Override
    public void showAnimation() {
        // Starts fully transparent and fades to opaque over 0.2 s.
        setColor(Color.CLEAR);
        addAction(Actions.alpha(1, 0.2f));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Both countdown labels are refreshed every frame, after super.act has advanced running
        // actions.
        views.timeLabel.setText(DailyChallenge.getInstance().getCountdownText());
        views.nextTimeLabel.setText(DailyChallenge.getInstance().getCountdownText());
    }

    @Override
    public void hide(Runnable callback) {
        // Fades out over 0.15 s, then runs the callback if not null, then removes the dialog; the
        // callback runs while the dialog is still attached.
        addAction(Actions.sequence(
                Actions.alpha(0.0f, 0.15f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.run();
                        }
                    }
                }),
                Actions.removeActor()
        ));
    }

    /**
     * First jumps the pointer to where it should already be, then for MOVING_TO_NEXT and the four
     * reward states moves it over 1 s to the next target and runs a state-specific runnable on
     * arrival; last it sets group visibility and button states from state.
     */
    public final void refreshPointer() {
        Actor targetActor = null;

        // Determine current target actor based on state
        switch (state) {
            case PLAYING:
                targetActor = findActor("level" + (selectedLevel + 1));
                break;
            case MOVING_TO_NEXT:
                // Starts on the level just finished: selectedLevel 3 finds level3 (slot 2) and the
                // second phase moves on to level4; with selectedLevel 0 the lookup is "level0",
                // and if findActor finds nothing the jump is skipped.
                targetActor = findActor("level" + selectedLevel);
                break;
            case FIRST_REWARD:
            case FIRST_REWARD_AGAIN:
                // Reward stops start on the last level before the reward: level2 for the first
                // reward, level5 for the second.
                targetActor = findActor("level2");
                break;
            case SECOND_REWARD:
            case SECOND_REWARD_AGAIN:
                targetActor = findActor("level5");
                break;
            default:
                // Reached by ONCE_MORE_OFFERED and FINISHED, for which the pointer is hidden
                // further down.
                targetActor = views.reward2Group;
        }

        // Move pointer to target position
        if (targetActor != null) {
            // The bottom centre of the target in this dialog's coordinates; the pointer is centred
            // on it horizontally with its bottom edge at that point.
            Vector2 pos = targetActor.localToAscendantCoordinates(this,
                    new Vector2(targetActor.getWidth() / 2, 0));
            pointer.setPosition(pos.x - pointer.getWidth() / 2, pos.y);
        }

        // Play animation based on target
        Vector2 targetPos = null;
        RunnableAction action = null;
        // Cleared so the move below runs only when one of the following branches picks a target.
        targetActor = null;

        if (state == MOVING_TO_NEXT) {
            targetActor = findActor("level" + (selectedLevel + 1));
            targetPos = targetActor.localToAscendantCoordinates(this,
                    new Vector2(targetActor.getWidth() / 2, 0));
            action = Actions.run(new FlagSetterRunnable(DailyChallengeDialog.this));
        } else if (state == FIRST_REWARD || state == FIRST_REWARD_AGAIN) {
            targetActor = views.reward1Group;
            targetPos = targetActor.localToAscendantCoordinates(this,
                    new Vector2(targetActor.getWidth() / 2, 0));
            action = Actions.run(new ShowRewardDialogA(DailyChallengeDialog.this));
        } else if (state == SECOND_REWARD || state == SECOND_REWARD_AGAIN) {
            targetActor = views.reward2Group;
            targetPos = targetActor.localToAscendantCoordinates(this,
                    new Vector2(targetActor.getWidth() / 2, 0));
            action = Actions.run(new ShowRewardDialogB(DailyChallengeDialog.this));
        }

        // Execute movement and animation
        if (targetActor != null && action != null) {
            // idle is not set on this branch, so startLevel keeps returning early while idle is
            // false.
            pointer.addAction(Actions.sequence(
                    Actions.moveTo(targetPos.x - pointer.getWidth() / 2, targetPos.y, 1.0f),
                    action
            ));
        } else {
            // PLAYING, ONCE_MORE_OFFERED and FINISHED queue no move, so clicks are accepted at
            // once.
            idle = true;
        }

        // Update visibility based on state
        if (state == PLAYING || state == MOVING_TO_NEXT) {
            views.timeGroup.setVisible(true);
            views.finishGroup.setVisible(false);
            views.onceMoreGroup.setVisible(false);
            views.reward1Group.setVisible(true);
            views.reward2Group.setVisible(true);
            pointer.setVisible(true);
            // Two finished levels mean the first reward is behind the player, so its group is
            // hidden.
            if (selectedLevel >= 2) {
                views.reward1Group.setVisible(false);
            }
        } else if (state == FINISHED || state == SECOND_REWARD_AGAIN) { // All done
            views.timeGroup.setVisible(false);
            views.finishGroup.setVisible(true);
            views.onceMoreGroup.setVisible(false);
            views.reward1Group.setVisible(false);
            views.reward2Group.setVisible(false);
            pointer.setVisible(false);
        } else if (state == SECOND_REWARD) {
            views.timeGroup.setVisible(true);
            views.finishGroup.setVisible(false);
            views.onceMoreGroup.setVisible(false);
            views.reward1Group.setVisible(false);
            views.reward2Group.setVisible(true);
            pointer.setVisible(true);
        } else if (state == ONCE_MORE_OFFERED) {
            views.timeGroup.setVisible(false);
            views.finishGroup.setVisible(false);
            views.onceMoreGroup.setVisible(true);
            views.reward1Group.setVisible(false);
            views.reward2Group.setVisible(false);
            pointer.setVisible(false);
        }

        // Update level button states
        for (LevelButton button : levelButtons) {
            button.updateState(LevelState.hasPass);
        }

        if (state == ONCE_MORE_OFFERED || state == SECOND_REWARD || state == FINISHED || state == SECOND_REWARD_AGAIN) {
            for (int i = STARTING_INDEX; i <= ENDING_INDEX; i++) {
                LevelButton levelButton = findActor("level" + (i + 1));
                if (levelButton != null) {
                    levelButton.updateState(LevelState.lock);
                }
            }
        } else if (selectedLevel + 2 <= 5) {
            for (int i = selectedLevel + 2; i <= 5; i++) {
                LevelButton levelButton = findActor("level" + i);
                if (levelButton != null) {
                    levelButton.updateState(LevelState.lock);
                }
            }
        }

        if (state != ONCE_MORE_OFFERED &&
                state != SECOND_REWARD &&
                state != FINISHED &&
                state != SECOND_REWARD_AGAIN) {
            // The null check covers names with no matching actor, such as "level6".
            LevelButton currentButton = findActor("level" + (selectedLevel + 1));
            if (currentButton != null) {
                currentButton.updateState(LevelState.current);
            }
        }
    }

    /**
     * Maps bonusMode, passedCount and selectedLevel to state. Without bonus: levels still left
     * give PLAYING, and all five done gives ONCE_MORE_OFFERED when no round was bought, FINISHED
     * otherwise. passedCount 2 or more always gives FINISHED. In bonus mode, selectedLevel 2 and 5
     * or more are the reward stops. A negative selectedLevel leaves state unchanged.
     */
    public final void updateState() {
        if (this.bonusMode) {
            if (this.passedCount == 0) {
                // Slots 0, 1, 3 and 4 step forward; 2 and 5 or more are reward stops, so
                // passedCount 0 with selectedLevel 2 gives FIRST_REWARD.
                if (selectedLevel == 0 || selectedLevel == 1 || selectedLevel == 3 || selectedLevel == 4) {
                    state = MOVING_TO_NEXT;
                } else if (selectedLevel == 2) {
                    state = FIRST_REWARD;
                } else if (selectedLevel >= 5) {
                    state = SECOND_REWARD;
                }
            } else if (this.passedCount == 1) {
                // A bought round uses the same stops with the _AGAIN states.
                if (selectedLevel == 0 || selectedLevel == 1 || selectedLevel == 3 || selectedLevel == 4) {
                    state = MOVING_TO_NEXT;
                } else if (selectedLevel == 2) {
                    state = FIRST_REWARD_AGAIN;
                } else if (selectedLevel >= 5) {
                    state = SECOND_REWARD_AGAIN;
                }
            } else {
                state = SECOND_REWARD_AGAIN;
            }
        } else {
            if (this.passedCount == 0) {
                // Any slot 0..4 means a level is left to play; five finished levels offer another
                // round.
                if (selectedLevel >= STARTING_INDEX && selectedLevel < 5) {
                    state = PLAYING;
                } else if (selectedLevel >= 5) {
                    state = ONCE_MORE_OFFERED;
                }
            } else if (passedCount == 1) {
                if (selectedLevel >= STARTING_INDEX && selectedLevel < 5) {
                    state = PLAYING;
                } else if (selectedLevel >= 5) {
                    state = FINISHED;
                }
            } else {
                state = FINISHED;
            }
        }
    }

    /**
     * Three checks run in order: idle must be true, state must have a playable level, and level
     * must equal selectedLevel; any failure returns without feedback.
     */
    public static void startLevel(final DailyChallengeDialog dialog, int level) {
        if (!dialog.idle) {
            return;
        }

        if (dialog.state == ONCE_MORE_OFFERED ||
                dialog.state == SECOND_REWARD ||
                dialog.state == FINISHED ||
                dialog.state == SECOND_REWARD_AGAIN) {
            return;
        }

        if (level != dialog.selectedLevel) {
            return;
        }

        try {
            int levelId = dialog.levelIds.get(level);
            LevelDataDefinition levelData = LevelDataReaderAgent.getLevelData(levelId);
            // The level data is flagged as a daily challenge before the start dialog is built from
            // it.
            levelData.setDailyChallenge(true);

            Runnable onClose = new NoOpRunnable(dialog);
            BaseDialog levelStartDialog = new LevelStartDialog(levelData);
            levelStartDialog.create();
            levelStartDialog.closeCallback = onClose;

            // The start dialog goes onto the stage rather than into this dialog and is centred
            // there, so it sits above this dialog.
            Stage stage = dialog.getStage();
            UiUtils.centerInStage(levelStartDialog, stage);
            stage.addActor(levelStartDialog);
        } catch (Exception e) {
            // An exception while loading the level or building the dialog is printed, and the
            // click has no further effect.
            e.printStackTrace();
        }
    }
}
