/*
 * Starts a coin fly effect from a lottery item's image to the dialog's second item, splitting the
 * item's reward into several coins. Each landing coin goes to a LotteryItemSelectListener, which
 * gets the same list of values. When the effect ends, a DelayedRefreshTask runs with the dialog
 * and the finish runnable.
 */
package app.ui.dialog;

import app.media.session.rpc.ActorLookup;
import e.a.m1.effect.CoinEffect;
import e.a.m1.effect.FlyEffect;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.List;

public class CoinFlyAnimation implements Runnable {
    public final LotteryDialog.LotteryItem item;
    public final Runnable onFinish;


    public CoinFlyAnimation(LotteryDialog.LotteryItem lotteryItem, Runnable onFinish_) {
        item = lotteryItem;
        onFinish = onFinish_;
    }

    @Override
    public void run() {
        LotteryDialog dialog_ = item.owner;
        int rewardIndex_ = item.rewardIndex;
        Actor coin_ = item.imageActor;
        Runnable onFinish_ = this.onFinish;
        // The start point is the image's center, converted from the image's own coordinates to
        // stage coordinates so it lines up with the end point.
        Vector2 coinPos = coin_.localToStageCoordinates(new Vector2(coin_.getWidth() / 2F, coin_.getHeight() / 2F));
        Vector2 endPos = dialog_.secondItem.getStageCenter();
        // The effect gets one coin per entry in this list, so the list's size sets how many coins
        // fly.
        List coinValues = ActorLookup.splitCoins(rewardIndex_);
        FlyEffect fe = new CoinEffect(coinValues.size());
        fe.staggerDelay = 0.1F;
        fe.startPos = coinPos;
        fe.endPos = endPos;
        fe.listener = new LotteryItemSelectListener(dialog_, coinValues);
        fe.onFinish = new DelayedRefreshTask(dialog_, onFinish_);
        Stage stage_ = dialog_.getStage();
        // With no stage, the effect is never added or started.
        if (stage_ != null) {
            stage_.addActor(fe);
            fe.start();
        }
    }
}
