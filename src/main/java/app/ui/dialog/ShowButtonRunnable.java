/*
 * When run, hides a lottery item's offGroup and shows its onGroup.
 */
package app.ui.dialog;

public class ShowButtonRunnable implements Runnable {
    public final LotteryDialog.LotteryItem view;

    public ShowButtonRunnable(LotteryDialog.LotteryItem view) {
        this.view = view;
    }

    @Override
    public void run() {
        this.view.offGroup.setVisible(false);
        this.view.onGroup.setVisible(true);
    }
}
