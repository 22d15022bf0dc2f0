package app.ui.dialog;

import app.guide.DailyChallenge;
import app.media.session.rpc.ActorLookup;
import app.guide.GameStorage;

/**
 * Hides the guide tip and pointer. The play button is shown only while today's count is below the
 * daily limit. The dialog is then marked idle.
 */
public class EnergyIconRefresher implements Runnable {
    public final DailyChallengeDialog dialog;

    public EnergyIconRefresher(DailyChallengeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.views.headerGroup.setVisible(false);
        this.dialog.pointer.setVisible(false);
        ActorLookup.syncUser(GameStorage.getInstance().loadUserData(), null, null);
        int times = DailyChallenge.getInstance().getTimes();
        if (times < DailyChallenge.dailyChallengeTimesLimit) {
            dialog.views.contentGroup.setVisible(true);
            // At or above the limit, rootGroup keeps its current visibility.
            dialog.views.rootGroup.setVisible(false);
        } else {
            dialog.views.contentGroup.setVisible(false);
        }
        this.dialog.idle = true;
    }
}
