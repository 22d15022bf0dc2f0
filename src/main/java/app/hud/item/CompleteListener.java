package app.hud.item;

import framework.spine.anim.state.AnimationStateListener;

import framework.spine.anim.state.SpineTrackEntry;

public class CompleteListener extends AnimationStateListener {
    public final SavingBag owner;
    public final Runnable callback;

    public CompleteListener(SavingBag owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /**
     * The bag removes itself from its parent before the callback runs, whenever the track
     * completes.
     */
    @Override
    public void complete(SpineTrackEntry event) {
        owner.remove();
        if (callback != null) {
            callback.run();
        }
    }
}
