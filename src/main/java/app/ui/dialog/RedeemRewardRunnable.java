/*
 * Plays the coin flight after a successful redeem. Coins fly from 50 units above the submit
 * button's centre, converted to stage coordinates, to the stage centre of the dialog's second
 * item. There is one coin per value that ActorLookup.splitCoins returns for the code's coin
 * amount. ItemSelectListener gets those values, and RedeemSuccessRunnable gets the coin total as
 * the effect's finish action.
 */
package app.ui.dialog;

import app.media.session.rpc.ActorLookup;
import app.spine.widget.LabelButton;
import e.a.m1.effect.CoinEffect;
import e.a.m1.effect.FlyEffect;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.lorrolix.bmob.entity.RedeemCode;

import java.util.List;

public class RedeemRewardRunnable implements Runnable {

    public final RedeemCodeDialog dialog;
    public final RedeemCode code;

    public RedeemRewardRunnable(RedeemCodeDialog redeemCodeDialog, RedeemCode redeemCode) {
        this.dialog = redeemCodeDialog;
        this.code = redeemCode;
    }

    @Override
    public void run() {
        int coin = this.code.getCoin();
        LabelButton button = this.dialog.panel.submitButton;
        Vector2 startPos = button.localToStageCoordinates(
                new Vector2(button.getWidth() / 2.0F, button.getHeight() / 2.0F + 50.0F));
        Vector2 endPos = dialog.secondItem.getStageCenter();
        List<Integer> values = ActorLookup.splitCoins(coin);
        FlyEffect effect = new CoinEffect(values.size());
        effect.staggerDelay = 0.1F;
        effect.moveDuration = 0.3F;
        effect.startPos = startPos;
        effect.endPos = endPos;
        effect.listener = new ItemSelectListener(dialog, values);
        effect.onFinish = new RedeemSuccessRunnable(dialog, coin);
        Stage stage = dialog.getStage();
        // Once the dialog is off its stage, the effect is neither added nor started.
        if (stage != null) {
            stage.addActor(effect);
            effect.start();
        }
    }
    
}
