/*
 * When run, passes the stored index to GameStorage.spendCoins, then calls hideItems on the supply
 * dialog.
 */
package app.ui.dialog;

import app.guide.GameStorage;

public class IndexedRunnable implements Runnable {
    public final SupplyDialog dialog;
    public final int index;

    public IndexedRunnable(SupplyDialog dialog, int index) {
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void run() {
        GameStorage.getInstance().spendCoins(this.index);
        this.dialog.hideItems();
    }
}
