package app.ui.dialog;

import app.media.session.rpc.ActorLookup;

public class ShowPanelRunnable implements Runnable {
    public final LotteryDialog owner;

    public ShowPanelRunnable(LotteryDialog owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void run() {
        // When the saving is not full, panelC comes back. Otherwise panelB is swapped for panelA.
        if(!ActorLookup.isSavingFull()){
            owner.views.panelC.setVisible(true);
        }else{
            owner.views.panelB.setVisible(false);
            owner.views.panelA.setVisible(true);
        }
    }
}
