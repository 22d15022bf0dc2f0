/*
 * In-level supply shop shown over the board, with a coin counter slid in from the top. On each
 * frame, act sets the watch-ad button's state from ad readiness and the level's used-video count.
 * The add5 and add10 buttons cost 400 and 700 coins; the other buttons start a rewarded video or
 * take the free 10 moves. A paid buy flies a coin from the counter to the price icon and, one
 * second later, hands over to ShowDialogRunnable with that button's callback. With too few coins,
 * the counter slides out and a coin shop opens, and the counter slides back when that shop closes.
 */
package app.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.LorroLix;
import app.guide.GameStorage;
import app.match.board.LevelStageController;
import app.match.board.LevelState2;
import app.media.AudioManager;
import app.media.GroupCopier;
import app.media.UiUtils;
import app.media.session.rpc.ActorLookup;
import app.ui.HudPanel;
import app.util.AnimationUtil;

/**
 * 游戏中补给（商店）窗口；
 */
public class SupplyDialog extends BaseItemDialog {
    public HudPanel ui = new HudPanel();
    /**
     * levelData is the board taken at construction; act reads usedCount through gameContext.board
     * on each frame instead.
     */
    public LevelStageController gameContext;
    public LevelState2 levelData;
    /**
     * Passed on after a purchase. add10Callback is also run when the free button closes the
     * dialog.
     */
    public Runnable add5Callback;
    public Runnable add10Callback;
    public Runnable add3Callback;
    public String freeLabel;
    public String noAdLabel;
    /**
     * Set when a video is requested; while it is true, act leaves the watch-ad button alone.
     */
    public boolean loading;

    public SupplyDialog(LevelStageController gameContext) {
        super(true);

        this.gameContext = gameContext;
        this.levelData = gameContext.board;
    }

    /**
     * Re-evaluated every frame. Skipped while loading so the loading text and disabled watch-ad
     * button set on click are not overwritten.
     */
    @Override
    public void act(float delta) {
        super.act(delta);

        if (!loading) {
            if (!ActorLookup.isRewardedVideoReady()) {
                ui.watchAdButtonImage.setColor(Color.LIGHT_GRAY);
                ui.watchAdButtonImage.setTouchable(Touchable.disabled);

                ui.watchAdLabel.setText(noAdLabel);
            } else {
                // Allows three videos per level. usedCount 1 leaves 2 and shows freeLabel + "(2)".
                // From 3 on the watch-ad button is grayed and disabled, and usedCount above 3
                // shows a negative number.
                int count = 3 - gameContext.board.moveState.usedCount;
                if (count > 0) {
                    ui.watchAdButtonImage.setColor(Color.WHITE);
                    ui.watchAdButtonImage.setTouchable(Touchable.enabled);
                } else {
                    ui.watchAdButtonImage.setColor(Color.LIGHT_GRAY);
                    ui.watchAdButtonImage.setTouchable(Touchable.disabled);
                }

                ui.watchAdLabel.setText(freeLabel + "(" + count + ")");
            }
        }
    }

    @Override
    public void bindUI() {
        GroupCopier.copyStateFromKey(this, "ui/dialog/supply_dialog.xml");
    }

    @Override
    public void bindListeners() {
        addClickHandler(ui.watchAdButtonImage, new Runnable() {
            @Override
            public void run() {
                AudioManager.playSound("sound.button.click");

                // Checked again on click, since readiness can change between frames.
                if (ActorLookup.isRewardedVideoReady()) {
                    loading = true;
                    ui.watchAdLabel.setText(LorroLix.localization.get2("strings/label_loading"));
                    ui.watchAdButtonImage.setColor(Color.LIGHT_GRAY);
                    ui.watchAdButtonImage.setTouchable(Touchable.disabled);

                    ActorLookup.showRewardedVideo(new PurchaseCallback(SupplyDialog.this));
                }
            }
        });

        addClickHandler(ui.add5ButtonImage, new Runnable() {
            @Override
            public void run() {
                AudioManager.playSound("sound.button.click");

                GameStorage storage = GameStorage.getInstance();
                int coins = storage.getCoins();
                // The threshold matches the "400" label set in initUI, and the same amount goes to
                // buyWithCoins as coinValue.
                if (coins >= 400) {
                    buyWithCoins(SupplyDialog.this, 400, ui.add5CoinImage, add5Callback);
                    // Removing all listeners stops a second purchase from this button while the
                    // dialog stays open.
                    ui.add5ButtonImage.clearListeners();
                } else {
                    // The counter slides away while the coin shop is open and slides back through
                    // that shop's close callback.
                    slideOut();
                    showNotEnoughCoins();
                }
            }
        });

        addClickHandler(ui.add10ButtonImage, new Runnable() {
            @Override
            public void run() {
                AudioManager.playSound("sound.button.click");

                GameStorage storage = GameStorage.getInstance();
                int coins = storage.getCoins();
                if (coins >= 700) {
                    buyWithCoins(SupplyDialog.this, 700, ui.add10CoinImage, add10Callback);
                    ui.add10ButtonImage.clearListeners();
                } else {
                    slideOut();
                    showNotEnoughCoins();
                }
            }
        });

        addClickHandler(ui.add10MovesFreeButton, new Runnable() {
            @Override
            public void run() {
                AudioManager.playSound("sound.button.click");
                // Free path: no coin check; it closes and runs add10Callback after the hide
                // animation.
                hide(add10Callback);
            }
        });
    }

    @Override
    public void initUI() {
        ui.add10PriceLabel = findActor("add10PriceLabel");
        ui.add5PriceLabel = findActor("add5PriceLabbel");
        ui.watchAdLabel = findActor("watchAdLabel");
        Group add10Group = findActor("add10Group");
        Group add3Group = findActor("add3Group");
        Group watchAdGroup = findActor("watchAdGroup");
        ui.add10ButtonImage = findActor("add10Btn");
        ui.add10CoinImage = findActor("add10Coin");
        ui.add5ButtonImage = findActor("add5Btn");
        ui.add5CoinImage = findActor("add5Coin");
        ui.watchAdButtonImage = findActor("watchAdBtn");
        ImageButton close = findActor("close");
        ui.add10MovesFreeButton = findActor("add10MovesFree");

        ui.add5PriceLabel.setText("400");
        ui.add10PriceLabel.setText("700");

        // Only the third flag is set, so the row holds just the CoinItem, stored as secondItem,
        // which buyWithCoins uses as the coin's starting point.
        setupItems(false, false, true, false, false, false);
        slideIn();

        // 未记录过或记录的就是当前关卡时，才显示免费加10步按钮
        int num = Integer.valueOf(AnimationUtil.getInt(GameStorage.getInstance().settingsPrefs, "showAdd10MovesFree", 0));
        // Examples: stored 0 shows the button, stored 12 on level 12 shows it and schedules the
        // guide, and stored 12 on level 13 hides it.
        if (num != 0 && num != levelData.level) {
            ui.add10MovesFreeButton.setVisible(false);
        } else {
            ui.add10MovesFreeButton.setVisible(true);
            // The task checks the dialog's parent when it runs, 0.5 s from now, not while create
            // is still running here.
            addAction(Actions.delay(0.5F, Actions.run(new FreeMovesSupplyTask(SupplyDialog.this))));
        }
    }

    @Override
    public void prepareData() {
        // prepareData runs first in create, so these labels exist before initUI or act use them.
        freeLabel = LorroLix.localization.get2("strings/label_free");
        noAdLabel = LorroLix.localization.get2("strings/label_no_ad");
    }

    /**
     * The dialog must be on a stage and secondItem must be set, since both are dereferenced here.
     */
    public static void buyWithCoins(SupplyDialog dialog, int coinValue, Actor actor, Runnable addCallback) {
        // The IndexedRunnable carrying the price is the coin's first action, so it runs on the
        // coin's first act, before the flight starts.
        RunnableAction action = Actions.run(new IndexedRunnable(dialog, coinValue));
        AudioManager.playSound("sound.buy.success");

        Actor coin = ActorLookup.createActor("coin");
        Vector2 vector2 = dialog.secondItem.getStageCenter();
        coin.setPosition(vector2.x, vector2.y, Align.center);
        UiUtils.centerOrigin(coin);
        dialog.getStage().addActor(coin);
        // The target is the center of the given price icon in stage coordinates. The coin is added
        // to the stage, so it can fly outside the dialog's bounds.
        Vector2 targetCenterPoint = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        coin.addAction(Actions.sequence(action, Actions.moveToAligned(targetCenterPoint.x, targetCenterPoint.y
                , Align.center, 0.6f, Interpolation.exp5), Actions.removeActor()));

        // The one-second delay outlasts the 0.6 s flight before ShowDialogRunnable runs.
        dialog.addAction(Actions.delay(1f, Actions.run(new ShowDialogRunnable(dialog, addCallback))));
    }

    public void showNotEnoughCoins() {
        BuyCoinDialog buyCoinDialog = new BuyCoinDialog(false);
        buyCoinDialog.create();

        // Set after create but still used, because the close handler reads closeCallback at click
        // time.
        buyCoinDialog.closeCallback = new Runnable() {
            @Override
            public void run() {
                slideIn();
            }
        };
        // Centered inside this dialog and added as its child, so it is removed from the stage
        // along with the dialog.
        buyCoinDialog.setPosition(getWidth() / 2 - buyCoinDialog.getWidth() / 2
                , getHeight() / 2 - buyCoinDialog.getHeight() / 2);
        addActor(buyCoinDialog);
    }
}
