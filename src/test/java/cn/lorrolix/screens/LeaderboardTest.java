/*
 * Seeds the user store with 26 players through BmobClient.userService and logs in as one of them.
 * It then builds LeaderboardScreen by calling its init steps directly and waits on the screen's
 * table and rank label. The class rule from DialogFixture supplies the headless setting, and
 * DialogFixture.await polls until the asynchronous cloud results arrive. A drag is then sent to
 * the scroll pane's input listeners to fetch the next page.
 */
package cn.lorrolix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.bmob.entity.SocializeUser;

import app.bmob.BmobClient;
import app.guide.GameStorage;
import app.player.PlayerData;
import app.ui.dialog.DialogFixture;

/**
 * The leaderboard: the first page of players by level and score, the player's own rank, and the
 * next page after a pull held at the bottom.
 */
public class LeaderboardTest {
    @ClassRule
    public static final TestRule headless = DialogFixture.classRule();
    DialogFixture f = new DialogFixture();

    /**
     * The score is passLevel × 100 and the head picture is "head" plus passLevel mod 30 plus 1.
     * For example, level 110 gives score 11000 and "head21". The one-element array lets the
     * callback lambda hand back the new objectId, and await blocks until it is set.
     */
    static String save(String name, int passLevel) throws InterruptedException {
        SocializeUser user = new SocializeUser();
        user.setDisplayName(name);
        user.setPassLevel(passLevel);
        user.setChallengeLevel(0);
        user.setScore(passLevel * 100);
        user.setGender(1);
        user.setHeadPicFileName("head" + (passLevel % 30 + 1));
        final String[] id = {null};
        BmobClient.userService.saveUser(user, r -> id[0] = (String) r.data);
        DialogFixture.await(() -> id[0] != null);
        return id[0];
    }

    @Test
    public void pagesOfPlayersAndTheOwnRankShow() throws Exception {
        // Players p1 to p25 get levels 101 to 125.
        for (int i = 1; i <= 25; i++) {
            save("p" + i, 100 + i);
        }
        // Levels 111 to 125 put 15 players ahead of "me". p10 has the same level and score, so the
        // expected rank is 16.
        String me = save("me", 110);
        PlayerData player = GameStorage.getInstance().loadUserData();
        // The local player's objectId and stats are set to match the saved record before logging
        // in.
        player.socializeUser.setObjectId(me);
        player.socializeUser.setPassLevel(110);
        player.socializeUser.setScore(11000);
        DialogFixture.logIn(player);

        LeaderboardScreen screen = new LeaderboardScreen(f.game);
        screen.initProperties();
        screen.initStage();
        screen.initScreenUIs();
        screen.bindListeners();
        // The first page holds 20 of the 26 saved rows.
        DialogFixture.await(() -> screen.table.getChildren().size == 20);
        assertFalse(screen.ui.loginButton.isVisible());
        Label myRank = ((LeaderboardScreen.LeadboardLineGroup) screen.ui.myInfoGroup.getChildren().peek()).rankLabel;
        // The label shows "?" until the rank query answers.
        DialogFixture.await(() -> !"?".equals(myRank.getText().toString()));
        assertEquals("16", myRank.getText().toString());

        // hold a pull at the bottom of the list for more than half a second
        screen.pane.layout();
        // layout first gives the pane its sizes. updateVisualScroll then moves the visual scroll
        // to the bottom at once instead of easing there.
        screen.pane.setScrollPercentY(1);
        screen.pane.updateVisualScroll();
        // Every InputListener on the pane gets a drag, a 600 ms hold and a touch up.
        for (EventListener l : screen.pane.getListeners()) {
            if (l instanceof InputListener) {
                ((InputListener) l).touchDragged(new InputEvent(), 0, 0, 0);
                Thread.sleep(600);
                ((InputListener) l).touchUp(new InputEvent(), 0, 0, 0, 0);
            }
        }
        // The remaining 6 players bring the table to 20 + 6 = 26 rows.
        DialogFixture.await(() -> screen.table.getChildren().size == 26);
        assertEquals(26, screen.table.getChildren().size);
    }
}
