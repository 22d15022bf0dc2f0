/*
 * Finishes a VIP subscription purchase started by BuyVipDialog2.startPurchase, which installs this
 * object as the billing service's callback along with the chosen plan. The result is moved to the
 * render thread. On success it switches the dialog to its info view, records the purchase, logs it
 * in USD and marks the user as VIP. On failure it shows a toast. Both paths hide the loading icon
 * and clear the dialog's purchasing flag.
 */
package app.ui.dialog;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import java.math.BigDecimal;
import java.util.Currency;

import app.bmob.BmobClient;
import app.guide.VipManager;
import app.media.LogUtil;
import app.media.session.rpc.ActorLookup;
import app.text.MessageBuilder;

public class BuyCallback implements LorroLixCallback{
	public final BuyVipDialog2 dialog;
	public final BuyCoinType coinType;
	
	
	public BuyCallback(BuyVipDialog2 dialog, BuyCoinType coinType) {
		super();
		this.dialog = dialog;
		this.coinType = coinType;
	}


	@Override
	public void callback(final CallbackData callbackData) {
		LogUtil.info("callback() - callbackData=" + callbackData);
		// The billing result can arrive off the render thread, so every scene2d and dialog change
		// is posted to it.
		Gdx.app.postRunnable(new Runnable() {
				
				@Override
				public void run() {
					LogUtil.info("callback.run() - callbackData.result="+callbackData.result+",callbackData="+callbackData);
					if(callbackData.result){
						dialog.views.rootGroup.setVisible(false);
						dialog.views.listGroup.setVisible(true);
						ActorLookup.savePurchase(coinType, (String) callbackData.data, null);
						if(LorroLix.fBLogger != null) {
							LorroLix.fBLogger.logPurchage(BigDecimal.valueOf(coinType.price), Currency.getInstance("USD"));
						}
						
						LogUtil.info("saveVip()");
						// The VIP flag is set locally first. The remote user update below runs
						// only for logged-in users, and SaveRemoveAdCallback just logs its result.
						VipManager.getInstance().setVip(dialog.gameUser, 1);
						if(dialog.gameUser.logined){
							LogUtil.info("saveVip - gameUser.isLogined()");
							BmobClient.userService.updateUser(dialog.gameUser.socializeUser, new SaveRemoveAdCallback(dialog));
						}
					}else{
						MessageBuilder.toast(LorroLix.localization.get2("strings/msg_oper_failed")).show(dialog.getStage());
					}
					// Runs on success and failure alike, so the plan buttons and close button
					// respond again after any outcome.
					dialog.views.iconImage.setVisible(false);
					dialog.purchasing=false;
				}
			});
	}


}
