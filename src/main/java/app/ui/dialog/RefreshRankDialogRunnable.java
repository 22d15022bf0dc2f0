/*
 * Reloads the profile dialog's head picture by calling its loadHeadPic when run, for use as a
 * callback.
 */
package app.ui.dialog;

public class RefreshRankDialogRunnable implements Runnable {
    public RefreshRankDialogRunnable(ProfileDialog owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.loadHeadPic();
    }

    public final ProfileDialog owner;
}
