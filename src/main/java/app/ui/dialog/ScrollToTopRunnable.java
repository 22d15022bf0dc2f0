package app.ui.dialog;

public class ScrollToTopRunnable implements Runnable {
    public ScrollToTopRunnable(SelectRoomDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.roomScroll.scrollTo(0.0F, 0.0F, this.owner.roomScroll.getWidth(), this.owner.roomScroll.getHeight());
    }

    public final SelectRoomDialog owner;
}
