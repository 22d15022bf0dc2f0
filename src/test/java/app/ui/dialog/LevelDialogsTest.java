/*
 * Drives the dialogs around a level on a level-1 board in a headless stage. Each test opens a
 * dialog directly or through the task the board itself uses, then clicks its buttons with
 * DialogFixture and settles the stage so queued actions run. It then checks stored coins and
 * stars, label texts, or the screen switch recorded on the game mock. Stored values go through the
 * GameStorage singleton, so what a test sets before opening a dialog is what that dialog reads.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyMap;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.verify;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import app.guide.GameStorage;
import app.match.board.BoardFixture;
import app.match.board.OpenPopupTask;
import app.match.board.ShowFailedDialogTask;
import cn.lorrolix.frame.HeadlessAssets;
import cn.lorrolix.screens.GameScreen;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.SuccessScreen;

/**
 * The dialogs around a level: pause and quit, failure with retry or close, the supply offer when
 * moves run out, and the success screen with its stars, score and gift boxes.
 */
public class LevelDialogsTest {
    @ClassRule
    public static final TestRule headless = DialogFixture.classRule();
    /**
     * JUnit makes a new instance per test method, so each test gets fresh fixtures and a fresh
     * level-1 board, whose dialogs show "Level 1".
     */
    DialogFixture f = new DialogFixture();
    BoardFixture level = new BoardFixture(1);

    @BeforeClass
    public static void loadTheGame() throws InterruptedException {
        // Loaded once for the class; loadGroup drives the loader until its queue is done, so
        // dialogs built later find their assets.
        HeadlessAssets.loadGroup(GameScreen.class);
    }

    @Test
    public void pauseQuitsTheLevelThroughItsConfirm() {
        // The pause dialog is opened through the board's own task rather than constructed, so it
        // is added where the board puts it.
        new OpenPopupTask(level.view).run();
        PauseDialog pause = DialogFixture.find(level.stage.getRoot(), PauseDialog.class);

        // Quitting is two steps: the pause dialog's quit opens a confirm dialog, and only the
        // confirm's quit leaves the level.
        DialogFixture.click(pause.view.quitButton);
        QuitLevelDialog quit = DialogFixture.find(level.stage.getRoot(), QuitLevelDialog.class);
        DialogFixture.click(quit.buttons.quitButton);
        // Settling lets the closing actions run before the screen switch is looked for.
        level.settle();

        // Only the target screen is checked; anyMap accepts whatever properties are passed.
        verify(level.view.context.game).goScreen(eq(LevelScreen.class), anyMap());
    }

    @Test
    public void failureRetriesTheSameLevel() {
        new ShowFailedDialogTask(level.view).run();
        FailureDialog failure = DialogFixture.find(level.stage.getRoot(), FailureDialog.class);
        assertEquals("Level 1", failure.ui.levelLabel.getText().toString());

        // Retry stays on the board and opens a start dialog instead of changing screen.
        DialogFixture.click(failure.ui.retryButton);

        LevelStartDialog start = DialogFixture.find(level.stage.getRoot(), LevelStartDialog.class);
        assertNotNull(start);
        // The start dialog carries the same level number as the board fixture.
        assertEquals(1, start.levelNumber);
    }

    @Test
    public void closingTheFailureGoesBackToTheMap() {
        new ShowFailedDialogTask(level.view).run();
        FailureDialog failure = DialogFixture.find(level.stage.getRoot(), FailureDialog.class);

        // The close button is a field of the dialog itself, not of its ui view.
        DialogFixture.click(failure.closeButton);
        level.settle();

        verify(level.view.context.game).goScreen(eq(LevelScreen.class), anyMap());
    }

    @Test
    public void theSupplySellsFiveMovesForCoins() {
        // With 1000 coins before and 600 after, buying five moves takes 400 coins.
        GameStorage.getInstance().setCoins(1000);
        // the free +10 moves were already offered on another level
        GameStorage.getInstance().settingsPrefs.putInteger("showAdd10MovesFree", 9).flush();
        // A one-element array lets the lambda set a flag, since a captured local must be
        // effectively final.
        final boolean[] added = {false};
        SupplyDialog supply = new SupplyDialog(level.view);
        supply.create();
        // The callback is set after create() and before the click, so the purchase's call to it is
        // what sets the flag.
        supply.add5Callback = () -> added[0] = true;
        f.stage.addActor(supply);

        DialogFixture.click(supply.ui.add5ButtonImage);
        f.settle(2);

        assertEquals(600, GameStorage.getInstance().getCoins());
        assertTrue(added[0]);
    }

    @Test
    public void successShowsStarsScoreAndPaysTheFreeGift() {
        // Model state the success screen reads: 2 stars, the value in cols shown as the score
        // "1234", 50 coins paid by the gift and 2 stars added to storage.
        level.model.moveState.starNum = 2;
        level.model.moveState.cols = 1234;
        level.model.moveState.rewardCoins = 50;
        level.model.moveState.rewardStars = 2;
        // The screen is built by hand, with the board view passed through the context map under
        // key_view and each init step called in turn, since no game drives it here.
        SuccessScreen screen = new SuccessScreen(f.game);
        Map<String, Object> context = new HashMap<String, Object>();
        context.put(SuccessScreen.key_view, level.view);
        screen.setContextMap(context);
        screen.initProperties();
        screen.initStage();
        screen.initScreenUIs();
        // The gift dialog is looked up only after the screen has been stepped.
        DialogFixture.settle(screen.getStage(), 4);

        assertEquals("Level 1", screen.ui.levelLabel.getText().toString());
        assertEquals("1234", screen.ui.scoreLabel.getText().toString());
        assertEquals(2, GameStorage.getInstance().getStars());
        GiftRewardDialog gifts = DialogFixture.find(screen.getStage().getRoot(), GiftRewardDialog.class);
        // Opening the boxes brings up an EnterLevelDialog, and its own open button is what pays
        // the 50 coins once settled.
        DialogFixture.click(gifts.boxes.openButton);
        EnterLevelDialog box = DialogFixture.find(screen.getStage().getRoot(), EnterLevelDialog.class);
        DialogFixture.click(box.ui.openButton);
        DialogFixture.settle(screen.getStage(), 15);
        assertEquals(50, GameStorage.getInstance().getCoins());

        // The next button is made visible by hand before it is clicked.
        gifts.boxes.nextButton.setVisible(true);
        DialogFixture.click(gifts.boxes.nextButton);
        verify(level.game).goScreen(eq(LevelScreen.class), anyMap());
    }

    @Test
    public void aGiftBoxTappedWhenTheVideoIsGoneLeavesTheNextButton() {
        // isReady answers true on the first call and false after, so the video is offered but gone
        // when the box is tapped.
        app.ads2.AdHost ads = org.mockito.Mockito.mock(app.ads2.AdHost.class);
        org.mockito.Mockito.when(ads.isReady()).thenReturn(true, false);
        // The ad host is installed in the static slot the dialogs read.
        com.lorrolix.common.LorroLix.adService = ads;
        level.model.hasPaused = true;
        GiftRewardDialog gifts = f.open(new GiftRewardDialog(level.view));
        f.settle(1.5f);

        DialogFixture.click(gifts.boxes.openButton);
        f.settle(0.5f);

        // With the video gone, the dialog still shows the next button so the player can move on.
        assertTrue(gifts.boxes.nextButton.isVisible());
    }
}
