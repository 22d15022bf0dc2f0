/*
 * Close callback that slides the given BuyHeartDialog back in; that dialog sets it on the coin
 * shop it opens.
 */
package app.ui.dialog;

public class DialogRefreshRunnable implements Runnable{

    public final BuyHeartDialog dialog;

    public DialogRefreshRunnable(BuyHeartDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.slideIn();
    }
}
