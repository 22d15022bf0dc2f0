/*
 * Plays the level-complete sequence for a finished level. It reads the star rating and rewards
 * from the level controller passed in the context map and builds the screen from its XML layout.
 * It then runs a chain of timed phases: decorative rings behind the content, earned stars dropping
 * in one by one and, where rewarded, flying up to a star counter in a top bar, a saving-coin
 * dialog with flying coins (only when coins were earned), and finally a gift reward dialog. Each
 * phase passes control to the next through a Runnable, so the order of the phases comes from these
 * callbacks rather than from the order of method calls.
 */
package cn.lorrolix.screens;

import app.media.session.rpc.ActorLookup;
import app.ui.LevelPanel;
import app.match.board.LevelStageController;
import app.level.data.LevelConfig;
import app.guide.GameStorage;
import app.ui.dialog.BaseDialog;
import app.ui.dialog.DismissClickListener;
import app.ui.dialog.GiftRewardDialog;
import app.ui.dialog.HideThenRunnable;
import app.ui.dialog.SavingCoinBuyClickListener;
import app.ui.dialog.SavingCoinPickListener;
import app.ui.dialog.SavingCoinSuccessDialog;
import e.a.m1.effect.CoinEffect;
import e.a.m1.effect.FlyEffect;
import app.hud.item.SavingCoinItem;
import app.hud.item.StarItem;
import app.AppConfig;
import app.util.AnimationUtil;
import app.graphics.effect.ProjectionEffect;
import app.graphics.effect.data.ProjectionRing;
import app.media.AudioManager;
import app.media.UiUtils;

import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.frame.VUtil;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.LorroLix;

import java.util.List;
import java.util.Map;

/**
 * 处理关卡成功播放动画
 *
 */
public class SuccessScreen extends VScreen {
    /**
     * Key under which setContextMap looks for the level controller; other map entries are ignored.
     */
    public static final String key_view = "view";//关卡视图界面
    /**
     * Supplied by setContextMap; initProperties and initScreenUIs both dereference view.board, so
     * it must be set before either runs.
     */
    public LevelStageController view;//关卡视图界面
    /**
     * Holds the actors looked up by name in initScreenUIs; the animation methods read them, so
     * they are only usable after that binding.
     */
    public LevelPanel ui = new LevelPanel();

    public int rewardCoins;//奖赏金币
    public int rewardSavingCoins;//奖赏存钱罐金币
    public int rewardStars;//奖赏星星
    /**
     * Values 1 to 3 show that many stars; 0 or less skips straight to the reward phase.
     */
    public int starNum;//成功关卡星级
    public int currScore;//当前分数
    /**
     * Stays false until the final step of the chain in start runs, just before the gift reward
     * dialog is shown.
     */
    public boolean canTouch;

    /**
     * Star and saving-coin counters shown in a row at the top; addStar flies stars to myStarItem's
     * stage center and refreshTopBag updates both counters.
     */
    public SavingCoinItem mySavingCoinItem;
    public StarItem myStarItem;
    public Group itemsGroup;

    public SuccessScreen(VGame game) {
        super(game);
    }

    /**
     * Makes a flying copy of a landed star that travels to the top bar's star counter, then adds
     * one to that counter.
     */
    private void addStar(Actor actor) {
        Actor stag = ActorLookup.createActor("star");
        stag.setSize(actor.getWidth(), actor.getHeight());
        stag.setOrigin(Align.center);

        // The copy is added to the stage root while the source sits inside a group, so the
        // source's center is converted to stage coordinates to start at the same spot on screen.
        Vector2 goalPos = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        stag.setPosition(goalPos.x, goalPos.y, Align.center);
        stag.setRotation(actor.getRotation());

        getStage().addActor(stag);

        // The target is read once, when the action is built; after a 0.5 s pause the copy reaches
        // it in 0.5 s, about one second after the source star lands.
        Vector2 endPos = myStarItem.getStageCenter();
        stag.addAction(Actions.sequence(
                Actions.delay(0.5f),
                Actions.parallel(
                        Actions.moveToAligned(endPos.x, endPos.y, Align.center, 0.5f, Interpolation.pow2In),
                        Actions.scaleTo(1, 1, 0.5f, Interpolation.pow2In)
                ),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        AudioManager.playSound("sound.coin");
                        // The counter changes only when each flying star arrives, so it climbs one
                        // step per star.
                        myStarItem.addCount(1);
                    }
                }),
                Actions.removeActor()
        ));
    }

    /**
     * Builds the top bar; it must exist before start, because the star animation targets
     * myStarItem.
     */
    private void initTopBag() {
        mySavingCoinItem = new SavingCoinItem();
        myStarItem = new StarItem();

        itemsGroup = new Group();
        // childrenOnly lets the two items receive touches while the group's own bounds do not.
        itemsGroup.setTouchable(Touchable.childrenOnly);
        UiUtils.arrangeInRow(itemsGroup, 20, 0, myStarItem, mySavingCoinItem);
        // Centers the row horizontally with its top edge at the stage top; postProcessUI aligns it
        // to the top again later.
        itemsGroup.setPosition(stage.getWidth() / 2 - itemsGroup.getWidth() / 2, stage.getHeight() - itemsGroup.getHeight());
        addActor(itemsGroup);
    }

    /**
     * Runs after all content is built in initScreenUIs, aligning the top bar to the stage's top
     * edge.
     */
    private void postProcessUI() {

        UiUtils.alignToStage(itemsGroup, stage, Align.top);
    }

    @Override
    public void back() {

    }

    @Override
    public void initProperties() {
        // Requires view to be set through setContextMap; with no controller this line throws a
        // NullPointerException.
        LevelConfig config = view.board.moveState;
        starNum = config.starNum;
        rewardCoins = config.rewardCoins;
        rewardSavingCoins = config.rewardSavingCoins;
        rewardStars = config.rewardStars;
        // The displayed score is taken from the config's cols field.
        currScore = config.cols;
    }

    @Override
    public void initScreenUIs() {
        // Actors are fetched by the names used in this layout; a renamed actor leaves its ui field
        // null and fails when first used.
        super.bindUI("ui/screen/success_screen.xml");
        Group root = stage.getRoot();
        ui.savingCoinLabel = root.findActor("savingCoinLabel");
        ui.scoreLabel = root.findActor("scoreLabel");
        ui.levelLabel = root.findActor("levelLabel");
        ui.contentGroup = root.findActor("contentGroup");
        ui.savingCoinGroup = root.findActor("savingCoinGroup");
        ui.starGroup = root.findActor("starGroup");
        ui.bgImage = root.findActor("bg");
        Image savingCoin = root.findActor("savingCoin");
        ui.star1Image = root.findActor("star1");
        ui.star2Image = root.findActor("star2");
        ui.star3Image = root.findActor("star3");
        ui.roleActor = root.findActor("role");
        ui.levelLabel.setText(LorroLix.localization.format2("strings/game_level", Integer.valueOf(view.board.level)));
        ui.scoreLabel.setText(currScore + "");
        ui.savingCoinLabel.setText(rewardSavingCoins + "");
        // With no saving-coin reward the coin row is hidden and the score label moves down 30
        // units to fill the gap.
        ui.savingCoinGroup.setVisible(rewardSavingCoins > 0);
        if (rewardSavingCoins <= 0) {
            ui.scoreLabel.moveBy(0, -30);
        }
        initTopBag();

        showSuccessAnimation();
        // Interstitial ads only show from level 6 upward.
        if (view.board.level > 5) {
            ActorLookup.showInterstitial();
        }
        postProcessUI();
        // Called last, so the labels, the top bar and the background rings are in place before the
        // timed chain begins.
        start();
    }

    private void refreshTopBag() {
        mySavingCoinItem.refresh();
        myStarItem.refresh();
    }

    /**
     * Shows the saving-coin dialog and animates the reward into it, then continues the chain; with
     * no reward it continues at once.
     */
    private void rewardSavingCoins(final Runnable runnable) {
        if (rewardSavingCoins > 0) {
            final SavingCoinSuccessDialog dialog = new SavingCoinSuccessDialog();
            dialog.create();
            getStage().addActor(dialog);
            UiUtils.centerVertically(dialog);
            final int newSavingCoins = rewardSavingCoins;
            // Passed to the coin effect's finish, the buy-now button and the buy-later button, so
            // whichever path closes the dialog refreshes the top bar and continues the chain.
            Runnable saveCoinFinishHandler = new Runnable() {
                @Override
                public void run() {
                    refreshTopBag();
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            };

            int savingCoinCount = GameStorage.getInstance().getSavingCoins();
            int targetCount = BuyCoinType.savingCoin.count;
            // True only when this reward crosses the target: with a target of 100, a stored 90
            // plus 20 gives true, while a stored 100 gives false because the target was already
            // reached.
            boolean isTargetCompleted = savingCoinCount < targetCount && (savingCoinCount + newSavingCoins) >= targetCount;

            if (newSavingCoins <= 0) {
                dialog.hide(saveCoinFinishHandler);
            } else {
                //金币飞行动画
                Vector2 startPos = new Vector2(AppConfig.stageWidth / 2.0f, 650);
                // Coins start at a fixed point centered horizontally at height 650 and end 20
                // units below the top of the dialog's coin view, in stage coordinates.
                Vector2 endPos = dialog.savingCoinView.localToStageCoordinates(new Vector2(dialog.savingCoinView.getWidth() / 2, dialog.savingCoinView.getHeight() - 20));

                // Each entry of the split list becomes one flying coin, and the pick listener
                // receives the same list.
                List<Integer> splitCoins = ActorLookup.splitCoins(newSavingCoins);

                FlyEffect coinEffect = new CoinEffect(splitCoins.size());
                // With n coins the last one leaves 0.15 × (n − 1) s after the first and each
                // flight takes 0.5 s, so 4 coins finish after about 0.95 s.
                coinEffect.staggerDelay = 0.15f;
                coinEffect.moveDuration = 0.5f;
                coinEffect.startPos = startPos;
                coinEffect.endPos = endPos;
                coinEffect.listener = new SavingCoinPickListener(dialog, splitCoins);
                // Runs once the coins finish; it receives the dialog, isTargetCompleted and the
                // finish handler.
                coinEffect.onFinish = new HideThenRunnable(dialog, isTargetCompleted, saveCoinFinishHandler);
                dialog.getStage().addActor(coinEffect);
                coinEffect.start();
            }

            dialog.ui.buyNowButton.addListener(new SavingCoinBuyClickListener(dialog, saveCoinFinishHandler));
            dialog.ui.buyLaterButton.addListener(new DismissClickListener(dialog, saveCoinFinishHandler));
        } else if (runnable != null) {
            // Nothing to award, so the chain goes on directly.
            runnable.run();
        }
    }

    /**
     * Drops in up to three stars, then schedules the continuation on the stage.
     */
    private void showStarAnimation(final int starNum, final Runnable runnable) {
        if (starNum > 0) {
            final Image star1 = ui.star1Image;
            final Image star2 = ui.star2Image;
            final Image star3 = ui.star3Image;

            if (starNum >= 1) {
                // Each star starts invisible at ten times its size, then after its own delay fades
                // in within 0.1 s while shrinking to normal size in 0.2 s; delays of 0.5, 1 and
                // 1.5 s make the stars land in order.
                star1.setScale(10f);
                star1.addAction(Actions.sequence(
                        Actions.alpha(0f),
                        Actions.visible(true),
                        Actions.delay(0.5f),
                        Actions.parallel(
                                Actions.alpha(1f, 0.1f, Interpolation.pow2In),
                                Actions.scaleTo(1, 1, 0.2f, Interpolation.pow3In)
                        ),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                AudioManager.playSound("sound.get.star1");
                                // The light ring is placed at the star's center in the star's
                                // parent coordinates, and contentGroup gets a shake action.
                                Actor spin = new ProjectionEffect(new ProjectionRing("succLight"));
                                spin.setPosition(star1.getX(Align.center), star1.getY(Align.center));
                                ui.starGroup.addActor(spin);
                                AnimationUtil.runAction(ui.contentGroup, "DialogShark");

                                // Only as many stars fly to the top bar as rewardStars allows:
                                // with starNum 3 and rewardStars 1, only the first star is sent.
                                if (rewardStars >= 1) {
                                    addStar(star1);
                                }
                            }
                        })
                ));
            }

            if (starNum >= 2) {
                star2.setScale(10f);
                star2.addAction(Actions.sequence(
                        Actions.alpha(0f),
                        Actions.visible(true),
                        Actions.delay(1f),
                        Actions.parallel(
                                Actions.alpha(1f, 0.1f, Interpolation.pow2In),
                                Actions.scaleTo(1, 1, 0.2f, Interpolation.pow3In)
                        ),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                AudioManager.playSound("sound.get.star2");
                                Actor spin = new ProjectionEffect(new ProjectionRing("succLight"));
                                spin.setPosition(star2.getX(Align.center), star2.getY(Align.center));
                                ui.starGroup.addActor(spin);
                                AnimationUtil.runAction(ui.contentGroup, "DialogShark");
                                if (rewardStars >= 2) {
                                    addStar(star2);
                                }
                            }
                        })
                ));
            }

            // The third star shows only when starNum is exactly 3.
            if (starNum == 3) {
                star3.setScale(10);
                star3.addAction(Actions.sequence(
                        Actions.alpha(0f),
                        Actions.visible(true),
                        Actions.delay(1.5f),
                        Actions.parallel(
                                Actions.alpha(1f, 0.1f, Interpolation.pow2In),
                                Actions.scaleTo(1, 1, 0.2f, Interpolation.pow3In)
                        ),
                        Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                AudioManager.playSound("sound.get.star3");
                                Actor spin = new ProjectionEffect(new ProjectionRing("succLight"));
                                spin.setPosition(star3.getX(Align.center), star3.getY(Align.center));
                                ui.starGroup.addActor(spin);
                                AnimationUtil.runAction(ui.contentGroup, "DialogShark");
                                if (rewardStars >= 3) {
                                    addStar(star3);//添加星星获得动画
                                }
                            }
                        })
                ));
            }

            if (runnable != null) {
                // The continuation fires starNum × 0.8 s from now (0.8 s for one star, 2.4 s for
                // three) and does not wait on the star actions, so stars launched by addStar may
                // still be in flight when it runs.
                stage.addAction(Actions.delay(starNum * 0.8f, Actions.run(runnable)));
            }
        } else {
            if (runnable != null)
                runnable.run();
        }
    }

    private void showSuccessAnimation() {
        Actor star1Spin = new ProjectionEffect(new ProjectionRing("starA"));
        Actor star2Spin = new ProjectionEffect(new ProjectionRing("starB"));
        Actor star3Spin = new ProjectionEffect(new ProjectionRing("starC"));
        Actor star4Spin = new ProjectionEffect(new ProjectionRing("starD"));
        Actor star5Spin = new ProjectionEffect(new ProjectionRing("starE"));
        // Each ring sits at a fixed base point moved up to 50 units on each axis, so the layout
        // differs on each visit.
        star1Spin.setPosition(300 + MathUtils.random(-50f, 50f), 500 + MathUtils.random(-50f, 50f));
        star2Spin.setPosition(520 + MathUtils.random(-50f, 50f), 650 + MathUtils.random(-50f, 50f));
        star3Spin.setPosition(200 + MathUtils.random(-50f, 50f), 800 + MathUtils.random(-50f, 50f));
        star4Spin.setPosition(550 + MathUtils.random(-50f, 50f), 950 + MathUtils.random(-50f, 50f));
        star5Spin.setPosition(100 + MathUtils.random(-50f, 50f), 1050 + MathUtils.random(-50f, 50f));

        // Each insertion goes directly after bg, so the final order is bg, star5Spin, star4Spin,
        // star3Spin, star2Spin, star1Spin, all drawn below the rest of the layout.
        getStage().getRoot().addActorAfter(ui.bgImage, star1Spin);
        getStage().getRoot().addActorAfter(ui.bgImage, star2Spin);
        getStage().getRoot().addActorAfter(ui.bgImage, star3Spin);
        getStage().getRoot().addActorAfter(ui.bgImage, star4Spin);
        getStage().getRoot().addActorAfter(ui.bgImage, star5Spin);
    }

    /**
     * Opens the gift reward dialog for the current level controller, centered vertically on the
     * stage.
     */
    private void showSuccessRewardDialog() {
        BaseDialog dialog = new GiftRewardDialog(view);
        dialog.create();
        GiftRewardDialog _dialog = (GiftRewardDialog) dialog;
        getStage().addActor(_dialog);
        UiUtils.centerVertically(_dialog);
    }

    @Override
    public void bindListeners() {

    }

    /**
     * Starts the phase chain; the role's entrance animation runs alongside it rather than as one
     * of its steps.
     */
    public void start() {
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                canTouch = true;
                showSuccessRewardDialog();
            }
        };
        showStarAnimation(starNum, new Runnable() {
            @Override
            public void run() {
                // Skips the saving-coin phase when nothing was earned.
                if (rewardSavingCoins > 0) {
                    rewardSavingCoins(runnable);
                } else {
                    runnable.run();
                }
            }
        });
        ui.roleActor.playAnimation(0, "enter", false,true,null);
        ui.roleActor.addAnimation(0, "idle", true, 0f);
    }

    /**
     * Runs the callback at once, without any animation; a null callback is ignored.
     */
    public void hide(Runnable runable) {
        if (runable != null)
            runable.run();

    }

    @Override
    public void setContextMap(java.util.Map<String, Object> contextMap) {
        // A null map leaves view unchanged, and view is replaced only when the key is present.
        if (contextMap == null) return;
        if (contextMap.containsKey(key_view)) {
            view = VUtil.getObjectValue(contextMap, key_view, null, LevelStageController.class);
        }
    }
}
