/*
 * Scrolls the dialog's room scroll pane to the rectangle at 0,0 that has the pane's own width and
 * height, when run.
 */
package app.ui.dialog;

public class ScrollToTopRunnable implements Runnable {
    public ScrollToTopRunnable(SelectRoomDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.roomscrollPane.scrollTo(0.0F, 0.0F, this.owner.roomscrollPane.getWidth(), this.owner.roomscrollPane.getHeight());
    }

    public final SelectRoomDialog owner;
}
