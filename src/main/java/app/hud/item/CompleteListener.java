/*
 * Spine animation listener that removes its SavingBag from its parent when a track completes, then
 * runs the optional callback.
 */
package app.hud.item;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;

import com.esotericsoftware.spine.AnimationState.TrackEntry;

public class CompleteListener extends AnimationStateAdapter {
    public final SavingBag owner;
    public final Runnable callback;

    public CompleteListener(SavingBag owner, Runnable callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void complete(TrackEntry event) {
        // Removal happens before the callback, so the callback runs with the bag already detached.
        owner.remove();
        if (callback != null) {
            callback.run();
        }
    }
}
