package app.ui.dialog;

/**
 * Makes the daily check-in dialog's close button visible when run.
 */
public class ShowViewRunnable implements Runnable {
    public final DailyCheckinDialog dialog;

    public ShowViewRunnable(DailyCheckinDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.contentView.closeButton.setVisible(true);
    }
}
