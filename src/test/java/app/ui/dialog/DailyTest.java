/*
 * Runs the daily offers as dialogs on DialogFixture's stage. Each test opens a dialog, clicks its
 * buttons through the fixture and steps game time with settle, then checks the coins, boosters and
 * flags in GameStorage. Rewards are paid through LotteryRewardDialog, which openRewards finds on
 * the stage and opens. JUnit makes a new test instance per test, so each gets a fresh fixture
 * whose constructor clears the stored settings, and coins start at 0.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.guide.CheckInManager;
import app.guide.GameStorage;
import app.login.LoginManager;
import app.media.session.rpc.ActorLookup;
import cn.lorrolix.entities.BoosterType;

/**
 * The daily offers: check-in, daily challenge, lottery and lucky pack, each paying out through
 * the reward dialog whose coins reach the stored balance.
 */
public class DailyTest {
    @ClassRule
    public static final TestRule headless = DialogFixture.classRule();
    DialogFixture f = new DialogFixture();

    /** Opens the box of the reward dialog on the stage and waits until every reward is paid. */
    LotteryRewardDialog openRewards() {
        LotteryRewardDialog rewards = f.find(LotteryRewardDialog.class);
        DialogFixture.click(rewards.ui.openButton);
        // 15 seconds are stepped as 0.05 s frames, 300 act and draw calls.
        f.settle(15);
        return rewards;
    }

    @Test
    public void theFirstCheckInPaysDayOneAndIsStored() {
        DailyCheckinDialog dialog = f.open(new DailyCheckinDialog());
        // A fresh store allows the check-in. After it, day one pays 100 coins and one removeOne
        // booster, and the check-in is closed for the day.
        assertTrue(CheckInManager.getInstance().canCheckIn());

        DialogFixture.click(dialog.contentView.rewardButton);
        LotteryRewardDialog rewards = openRewards();
        // nextButton is clicked and one more second of frames runs before the balances are read.
        DialogFixture.click(rewards.ui.nextButton);
        f.settle(1);

        assertEquals(100, GameStorage.getInstance().getCoins());
        assertEquals(1, GameStorage.getInstance().getBoosterCount(BoosterType.removeOne));
        assertFalse(CheckInManager.getInstance().canCheckIn());
    }

    @Test
    public void theDailyChallengeStartsItsLevelAndSellsAnotherRound() {
        // Stores today's date in yyyyMMdd form with the list 1,2,3,4,5, and the challenge button
        // then opens the start dialog for level 1.
        GameStorage.getInstance().settingsPrefs.putString("dailyChallengeDate", new SimpleDateFormat("yyyyMMdd").format(new Date()))
                .putString("dailyChallengeList", "1,2,3,4,5").flush();
        DailyChallengeDialog dialog = f.open(new DailyChallengeDialog(false));

        DialogFixture.click(dialog.views.challengeButton);
        LevelStartDialog start = f.find(LevelStartDialog.class);
        assertNotNull(start);
        assertEquals(1, start.levelNumber);

        // With five finished and 500 coins, the once-more group shows. Buying another round costs
        // 380, leaving 120, and the selected level is 0.
        GameStorage.getInstance().settingsPrefs.putInteger("dailyChallengeFinishedCount", 5).flush();
        GameStorage.getInstance().setCoins(500);
        dialog = f.open(new DailyChallengeDialog(false));
        assertTrue(dialog.views.onceMoreGroup.isVisible());
        DialogFixture.click(dialog.views.onceMoreButton);
        assertEquals(120, GameStorage.getInstance().getCoins());
        assertEquals(0, dialog.selectedLevel);
    }

    @Test
    public void theLotteryPaysOncePerDay() {
        // A mock login service that reports logged in is installed before requestLottery. The
        // one-slot array lets the callback lambda hand its data back to the test.
        LoginManager login = mock(LoginManager.class);
        when(login.isLogined()).thenReturn(true);
        LorroLix.loginService = login;
        final LorroLixCallback.CallbackData[] answer = {null};
        ActorLookup.requestLottery(d -> answer[0] = d);
        assertTrue(answer[0].result);

        LotteryDialog dialog = f.open(new LotteryDialog());
        // The prize is read from the dialog's result before the fifth item (index 4) is clicked.
        // After 10 s the balance equals the prize, because coins started at 0.
        int prize = dialog.result.count;
        DialogFixture.click(dialog.items2.get(4));
        f.settle(10);

        assertEquals(prize, GameStorage.getInstance().getCoins());
        // A second request on the same day fails with the message key for a lottery already
        // played.
        ActorLookup.requestLottery(d -> answer[0] = d);
        assertFalse(answer[0].result);
        assertEquals("strings/msg_lottery_played", answer[0].msg);
    }

    @Test
    public void theLuckyPackPaysItsCoins() {
        final boolean[] closed = {false};
        LuckyPackDialog dialog = new LuckyPackDialog();
        // The close callback sets a flag, so the test can see that the pack dialog was closed
        // after paying.
        dialog.closeCallback = () -> closed[0] = true;
        f.open(dialog);
        // The dialog gets 2.5 s of frames before its receive button is clicked.
        f.settle(2.5f);

        DialogFixture.click(dialog.ui.receiveButton);
        f.settle(1);
        LotteryRewardDialog rewards = openRewards();
        DialogFixture.click(rewards.ui.nextButton);
        f.settle(1);

        // The pack pays 10 coins and its close callback has run.
        assertEquals(10, GameStorage.getInstance().getCoins());
        assertTrue(closed[0]);
    }
}
