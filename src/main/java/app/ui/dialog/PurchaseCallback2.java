/*
 * Handles the billing result for the beginner pack dialog, doing all of its work in a task posted
 * to the render thread. On success it hides the buy button and tag group, marks the pack as bought
 * in the stored user data, and records a start time. It then updates the remote user when logged
 * in, opens a reward dialog with the pack's rewards, saves the purchase receipt and logs the
 * price. On failure it restores the button, shows a failure toast, hides the loading icon, and
 * clears purchasing and clickable so the dialog can be closed or tried again.
 */
package app.ui.dialog;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.ads2.PurchaseTracker;
import app.guide.GameStorage;
import app.login.LoginManager;
import app.media.UiUtils;
import app.media.session.rpc.ActorLookup;
import app.player.PlayerData;
import app.bmob.BmobCallback;
import app.bmob.BmobClient;
import app.text.MessageBuilder;

import java.math.BigDecimal;
import java.util.Currency;

public class PurchaseCallback2 implements LorroLixCallback {
    public PurchaseCallback2(BuyBeginnerPackDialog owner) {
        this.owner = owner;
    }

    @Override
    public void callback(final CallbackData data) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                BuyBeginnerPackDialog dialog = PurchaseCallback2.this.owner;
                CallbackData purchaseData = data;
                int initialValue = BuyBeginnerPackDialog.initialValue;
                if(purchaseData.result) {
                    dialog.ui.actor.setVisible(false);
                    dialog.ui.rootGroup.setVisible(false);
                    PlayerData userData = GameStorage.getInstance().loadUserData();
                    // The flag is saved locally first. The remote copy is then updated with only
                    // the object id and the beginner pack flag, and no callback is passed.
                    userData.socializeUser.setBeginnerPack(Integer.valueOf(1));
                    GameStorage.getInstance().saveUserData(userData);
                    GameStorage.getInstance().recordStartTime();
                    // The remote update runs only when a login service exists and reports a
                    // logged-in user.
                    if(LorroLix.loginService != null && ((LoginManager) LorroLix.loginService).isLogined()) {
                        SocializeUser storedUser = GameStorage.getInstance().loadUserData().socializeUser;
                        SocializeUser updatedUser = new SocializeUser();
                        updatedUser.setObjectId(storedUser.getObjectId());
                        updatedUser.setBeginnerPack(Integer.valueOf(1));
                        BmobClient.userService.updateUser(updatedUser, (BmobCallback)null);
                    }

                    // The reward dialog is added to the stage, not to the pack dialog. Closing it
                    // runs PurchaseSuccessRunnable for the pack dialog.
                    EnterLevelDialog rewardDialog = new EnterLevelDialog();
                    rewardDialog.create();
                    rewardDialog.setRewards(dialog.rewards);
                    rewardDialog.closeCallback = new PurchaseSuccessRunnable(dialog);
                    UiUtils.centerInStage(rewardDialog, dialog.getStage());
                    dialog.getStage().addActor(rewardDialog);
                }
                else {
                    dialog.ui.actor.image.setColor(Color.WHITE);
                    dialog.ui.actor.setTouchable(Touchable.enabled);
                    MessageBuilder.toast(LorroLix.localization.get2("strings/msg_buy_failed")).show(dialog.getStage());
                }

                CallbackData callbackData = data;
                if(callbackData.result) {
                    BuyCoinType beginnerPack = BuyCoinType.beginnerPack;
                    // The result's data is cast to String and saved as the purchase record for the
                    // beginner pack.
                    ActorLookup.savePurchase(beginnerPack, (String) callbackData.data, null);
                    PurchaseTracker logger = LorroLix.fBLogger;
                    if(logger != null) {
                        // The logged amount is the pack's fixed price in US dollars, not the
                        // localized price text shown on the button.
                        logger.logPurchage(BigDecimal.valueOf(beginnerPack.price), Currency.getInstance("USD"));
                    }
                }
                else {
                    // Only a failure hides the loading icon and resets the flags. After a success,
                    // purchasing and clickable stay as the buy tap left them.
                    dialog.ui.iconImage.setVisible(false);
                    dialog.purchasing = false;
                    dialog.clickable = true;
                }
            }
        });
    }

    public final BuyBeginnerPackDialog owner;
}
