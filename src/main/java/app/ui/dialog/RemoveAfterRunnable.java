/*
 * Runs the optional callback, then removes the ShareImageDialog from its parent, so the callback
 * still sees the dialog attached; a null callback just removes it.
 */
package app.ui.dialog;

public class RemoveAfterRunnable implements Runnable{

    public final ShareImageDialog dialog;
    public final Runnable callback;

    public RemoveAfterRunnable(ShareImageDialog dialog, Runnable callback){
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void run() {
        if(callback != null){
            callback.run();
        }
        dialog.remove();
    }
}
