/*
 * Runs when a gift-box reward popup closes. It runs the optional callback first, then either ends
 * the box sequence or re-arms the next open.
 */
package app.ui.dialog;

import app.media.session.rpc.ActorLookup;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.LorroLix;

public class ShowNextRunnable implements Runnable {

    public final GiftRewardDialog owner;
    public final Runnable callback;

    public ShowNextRunnable(GiftRewardDialog giftRewardDialog, Runnable callback) {
        this.owner = giftRewardDialog;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Null for the free box and a WatchAdRewardTask for video boxes, as chosen in openGiftBox.
        if (this.callback != null) {
            this.callback.run();
        }
        // After three opens the open controls are hidden, and the next button moves up 100 px and
        // appears at once.
        if (this.owner.openCount >= 3) {
            this.owner.canOpen = false;
            this.owner.boxes.watchAdImage.setVisible(false);
            this.owner.boxes.openGroup.setVisible(false);
            this.owner.boxes.nextButton.moveBy(0.0F, 100.0F);
            this.owner.boxes.nextButton.setVisible(true);
        } else {
            // Re-enabling canOpen lets act show the open group again. The label is re-centred plus
            // 25 px after its text changes, and the next button appears after 1 s when a video is
            // ready, or immediately otherwise.
            this.owner.canOpen = true;
            this.owner.boxes.btnLabel.setText(LorroLix.localization.get2("strings/label_open_another"));
            float x = this.owner.boxes.btnLabel.getParent().getWidth()
                    / 2.0F - this.owner.boxes.btnLabel.getWidth() / 2.0F;
            x += 25.0F;
            this.owner.boxes.btnLabel.setX(x);
            float delay = (ActorLookup.isRewardedVideoReady()) ? 1.0F : 0.0F;
            this.owner.boxes.nextButton.addAction(Actions.delay(delay, Actions.visible(true)));
        }
    }
}
