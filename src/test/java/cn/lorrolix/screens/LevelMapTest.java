/*
 * Checks the level map screen with a saved pass level. openMap writes that pass level to
 * GameStorage and then runs LevelScreen's init steps in order. Level buttons are found by the name
 * "level" plus their number, and their state and star images are identified by atlas region name.
 * The tests set GameStorage preference entries, then DialogFixture.settle advances the stage so
 * timed dialogs and actors appear before clicks and dialog lookups.
 */
package cn.lorrolix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import com.badlogic.gdx.scenes.scene2d.Actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.guide.GameStorage;
import app.player.PlayerData;
import app.ui.dialog.DailyChallengeDialog;
import app.ui.dialog.DailyCheckinDialog;
import app.ui.dialog.LuckyPackDialog;
import app.ui.dialog.DialogFixture;
import app.ui.dialog.LevelStartDialog;
import e.a.m1.widget.LevelButton;

/**
 * The level map: pages up to level 500, passed levels with their stars, the current level and
 * locked ones; it scrolls to the current level, and a passed level opens its start dialog. The
 * daily check-in shows once per visit.
 */
public class LevelMapTest {
    @ClassRule
    public static final TestRule headless = DialogFixture.classRule();
    DialogFixture f = new DialogFixture();

    /**
     * Assumes the drawable is a TextureRegionDrawable holding an AtlasRegion; any other drawable
     * throws ClassCastException.
     */
    static String region(Image image) {
        return ((TextureAtlas.AtlasRegion) ((TextureRegionDrawable) image.getDrawable()).getRegion()).name;
    }

    /** The map shown to a player who passed that many levels. */
    LevelScreen openMap(int passLevel) {
        PlayerData player = GameStorage.getInstance().loadUserData();
        player.socializeUser.setPassLevel(passLevel);
        // Saved before the screen is built so that init sees the new pass level.
        GameStorage.getInstance().saveUserData(player);
        LevelScreen screen = new LevelScreen(f.game);
        screen.initProperties();
        screen.initStage();
        screen.initScreenUIs();
        screen.bindListeners();
        return screen;
    }

    @Test
    public void theMapShowsLevelStatesScrollsAndStartsALevel() {
        // The stored entry for level 3 is what gives the two stars checked below.
        GameStorage.getInstance().dataPrefs.putString("3", "900|2").flush();
        LevelScreen screen = openMap(25);
        DialogFixture.settle(screen.getStage(), 0.5f);

        LevelButton passed = screen.contentGroup.findActor("level3");
        // With 25 levels passed, level 26 is current and level 27 is the first locked one.
        LevelButton current = screen.contentGroup.findActor("level26");
        LevelButton locked = screen.contentGroup.findActor("level27");
        assertEquals("levelStar2", region(passed.views.starsImage));
        assertEquals("stateCurrent1", region(current.views.statesImage));
        assertEquals("stateLock", region(locked.views.statesImage));
        assertTrue(screen.contentGroup.findActor("level500") != null);
        // A positive scrollY shows that the pane moved away from its start toward the current
        // level.
        assertTrue(screen.pane.getScrollY() > 0);

        // Clicking a locked level opens no start dialog; clicking a passed one does.
        DialogFixture.click(locked);
        assertNull(DialogFixture.find(screen.getStage().getRoot(), LevelStartDialog.class));
        DialogFixture.click(passed);
        LevelStartDialog start = DialogFixture.find(screen.getStage().getRoot(), LevelStartDialog.class);
        // The dialog repeats the two stars of level 3: the second star is shown and the third is
        // not.
        assertEquals(3, start.levelNumber);
        assertTrue(start.view.star2Image.isVisible());
        assertFalse(start.view.star3Image.isVisible());
    }

    @Test
    public void theCheckInClosedUnclaimedShowsOnceAndHandsTheMapBack() {
        LevelScreen screen = openMap(4);
        // 1.5 seconds lets the check-in dialog appear; while it is up the map refuses back.
        DialogFixture.settle(screen.getStage(), 1.5f);
        DailyCheckinDialog checkIn = DialogFixture.find(screen.getStage().getRoot(), DailyCheckinDialog.class);
        assertFalse(screen.canBack);

        DialogFixture.click(checkIn.closeButton);
        // Closing without claiming removes the dialog after the close animation and gives back
        // control of the map.
        DialogFixture.settle(screen.getStage(), 2);
        assertNull(DialogFixture.find(screen.getStage().getRoot(), DailyCheckinDialog.class));
        assertTrue(screen.canBack);
    }

    /** Shows the lucky pack on the map again, as when four minutes have passed. */
    static Actor luckyPackShown(LevelScreen screen) {
        // A zero last-show time makes the pack due again; the stage then settles 1.5 s before the
        // visible "luckyPack" actor is returned for a tap.
        GameStorage.getInstance().settingsPrefs.putLong("lastShowLuckyPackTime", 0L).flush();
        DialogFixture.settle(screen.getStage(), 1.5f);
        Actor pack = screen.getStage().getRoot().findActor("luckyPack");
        assertTrue(pack.isVisible());
        return pack;
    }

    /**
     * Counts only LuckyPackDialog instances among the stage's top-level actors.
     */
    static int luckyPackDialogs(LevelScreen screen) {
        int n = 0;
        for (Actor a : screen.getStage().getActors()) {
            if (a instanceof LuckyPackDialog) n++;
        }
        return n;
    }

    @Test
    public void aTapOnTheLuckyPackOpensOneDialogEachTimeItShows() {
        // Stamps the check-in and the daily challenge with today's date in yyyyMMdd form, and sets
        // the VIP dialog time to now.
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        GameStorage.getInstance().settingsPrefs.putString("dailyCheckIn", today)
                .putLong("lastShowVipDialogTime", System.currentTimeMillis())
                .putString("dailyChallengeDate", today).putString("dailyChallengeList", "1,2,3,4,5").flush();
        DialogFixture.logIn(GameStorage.getInstance().loadUserData());
        LevelScreen screen = openMap(12);
        luckyPackShown(screen);

        // the daily challenge closed runs the dialog chain again on this visit
        DialogFixture.click(screen.getStage().getRoot().findActor("dailyChallenge"));
        DailyChallengeDialog challenge = DialogFixture.find(screen.getStage().getRoot(), DailyChallengeDialog.class);
        DialogFixture.click(challenge.closeButton);
        // After the challenge dialog closes, the pack shows again; one tap must give exactly one
        // dialog, not one per run of the chain.
        DialogFixture.click(luckyPackShown(screen));
        assertEquals(1, luckyPackDialogs(screen));

        // the next visit of the map builds it anew
        screen.initProperties();
        screen.initStage();
        screen.initScreenUIs();
        screen.bindListeners();
        // After the rebuild the count is still one.
        DialogFixture.click(luckyPackShown(screen));
        assertEquals(1, luckyPackDialogs(screen));
    }
}
