package app.ui.dialog;

import app.guide.DailyChallenge;
import app.media.session.rpc.ActorLookup;
import app.guide.GameStorage;

/**
 * Hides the second reward group and the pointer. The once-more group is shown only while today's
 * count is below the daily limit. The dialog is then marked idle.
 */
public class EnergyIconRefresher implements Runnable {
    public final DailyChallengeDialog dialog;

    public EnergyIconRefresher(DailyChallengeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.views.reward2Group.setVisible(false);
        this.dialog.pointer.setVisible(false);
        ActorLookup.syncUser(GameStorage.getInstance().loadUserData(), null, null);
        int times = DailyChallenge.getInstance().getTimes();
        if (times < DailyChallenge.dailyChallengeTimesLimit) {
            dialog.views.onceMoreGroup.setVisible(true);
            // At or above the limit, finishGroup keeps its current visibility.
            dialog.views.finishGroup.setVisible(false);
        } else {
            dialog.views.onceMoreGroup.setVisible(false);
        }
        this.dialog.idle = true;
    }
}
