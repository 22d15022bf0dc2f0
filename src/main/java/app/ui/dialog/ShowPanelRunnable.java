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
        if(!ActorLookup.isRewardedVideoReady()){
            owner.views.closeButton.setVisible(true);
        }else{
            owner.views.contentGroup.setVisible(false);
            owner.views.rootGroup.setVisible(true);
        }
    }
}
