/*
 * When run, hides the supply dialog and passes the stored action to hide.
 */
package app.ui.dialog;

public class ShowDialogRunnable implements Runnable {
    public final Runnable action;
    public final SupplyDialog dialog;

    public ShowDialogRunnable(SupplyDialog dialog, Runnable action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void run() {
        this.dialog.hide(this.action);
    }
}
