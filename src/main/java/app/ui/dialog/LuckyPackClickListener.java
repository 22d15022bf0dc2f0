/*
 * Handles a tap on one lucky pack in a LotteryDialog. The tapped pack is flipped to show value.
 * When the flip finishes, the pack counts the play, waits, runs a coin-fly animation and then
 * pulses forever. Every other pack is flipped in turn with the next entry taken from
 * owner.rewards. The spinning flag blocks further taps and is not cleared here.
 */
package app.ui.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.media.AudioManager;

public class LuckyPackClickListener extends ClickListener {

    public final LotteryDialog owner;
    public final int value;
    public final LotteryDialog.LotteryItem cell;

    public LuckyPackClickListener(final LotteryDialog owner, final LotteryDialog.LotteryItem cell, final int value) {
        super();
        this.owner = owner;
        this.cell = cell;
        this.value = value;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        if(owner.spinning){
            return;
        }
        owner.views.closeButton.setVisible(false);
        // The close button stays hidden until ShowPanelRunnable decides whether to bring it back.
        owner.spinning = true;
        
        final LotteryDialog owner2 = owner;
        
        Runnable onOpened = new Runnable(){
            @Override
            public void run() {
                // Runs 0.5 s after CoinFlyAnimation calls onOpened, to show the follow-up panel.
                owner2.addAction(Actions.delay(0.5f, Actions.run(new ShowPanelRunnable(owner2))));
            }
        };

        // flip the chosen pack to show its value, then let it pulse
        AudioManager.playSound("sound.luckypack.open");
        cell.rewardIndex = value;
        cell.numLabel.setText("" + cell.rewardIndex);
        // Scaling X to 0 and back makes the flip. ToggleButtonsRunnable runs while the pack is
        // edge-on, so the face swap is not seen. The final loop pulses between scale 1 and 1.2
        // over a 2.4 s cycle.
        cell.addAction(Actions.sequence(
                Actions.delay(0f),
                Actions.scaleTo(0f, 1f, 0.2f, Interpolation.pow2In),
                Actions.run(new ToggleButtonsRunnable(cell)),
                Actions.scaleTo(1f, 1f, 0.2f, Interpolation.pow2Out),
                Actions.run(new IncrementLotteryTimes(cell)),
                Actions.delay(2f),
                Actions.run(new CoinFlyAnimation(cell, onOpened)),
                Actions.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 1.2f), Actions.scaleTo(1f, 1f, 1.2f)))));

        // reveal the remaining packs one after another
        int order = 5;
        // order starts at 5, so the first other pack flips after 1.0 s, the next after 1.2 s, and
        // so on.
        for (int i = 0; i < owner.items2.size(); i++) {
            LotteryDialog.LotteryItem item = owner.items2.get(i);
            if (item != cell) {
                // Takes rewards from the front of the list, so owner.rewards must hold at least
                // one entry for each pack that was not tapped.
                item.rewardIndex = owner.rewards.remove(0).count;
                item.numLabel.setText("" + item.rewardIndex);
                item.addAction(Actions.sequence(Actions.delay(order * 0.2f),
                        Actions.scaleTo(0f, 1f, 0.1f, Interpolation.pow2In), Actions.run(new ShowButtonRunnable(item)),
                        Actions.scaleTo(1f, 1f, 0.1f, Interpolation.pow2Out)));
                order++;
            }
        }
    }

}
