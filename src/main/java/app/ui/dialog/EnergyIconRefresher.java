package app.ui.dialog;

import app.guide.DailyChallenge;
import app.media.session.rpc.ActorLookup;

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
        this.dialog.views.guideTip.setVisible(false);
        this.dialog.pointer.setVisible(false);
        ActorLookup.refreshUi();
        DailyChallengeDialog dialog = this.dialog;
        int times = DailyChallenge.getInstance().getTodayTimes();
        if (times < DailyChallenge.dailyChallengeTimesLimit) {
            dialog.views.playButton.setVisible(true);
            // At or above the limit, limitTip keeps its current visibility.
            dialog.views.limitTip.setVisible(false);
        } else {
            dialog.views.playButton.setVisible(false);
        }
        this.dialog.idle = true;
    }
}
