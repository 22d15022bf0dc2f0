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
        // With no rewarded video ready, the close button comes back. Otherwise the lottery group is
        // swapped for the again group.
        if(!ActorLookup.isRewardedVideoReady()){
            owner.views.closeButton.setVisible(true);
        }else{
            owner.views.lotteryGroup.setVisible(false);
            owner.views.againGroup.setVisible(true);
        }
    }
}
