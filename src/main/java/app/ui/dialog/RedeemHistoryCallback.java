/*
 * Checks the user's redeem history before granting a code. A successful result with null data
 * means no record exists. In that case a record linking the code and user ids is saved, and the
 * reward runnable is posted only after the save succeeds. An existing record posts
 * RedeemCodeRepeatAction instead. Any failed request calls RedeemCodeDialog.show.
 */
package app.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.lorrolix.bmob.entity.RedeemCode;
import com.lorrolix.bmob.entity.RedeemHistory;
import com.lorrolix.bmob.entity.SocializeUser;

import app.bmob.BmobCallback;
import app.bmob.BmobClient;

public class RedeemHistoryCallback implements BmobCallback{
	public final RedeemCodeCallback2 owner;
	public final RedeemCode code;
	public final SocializeUser user;


	public RedeemHistoryCallback(RedeemCodeCallback2 owner, RedeemCode code,
			SocializeUser user) {
		super();
		this.owner = owner;
		this.code = code;
		this.user = user;
	}


	@Override
	public void callback(BmobResult result) {
		if(result.success){
			RedeemHistory redeemHistory=(RedeemHistory) result.data;
			if(redeemHistory==null){
				redeemHistory=new RedeemHistory();
				redeemHistory.setRedeemId(code.getObjectId());
				redeemHistory.setUserId(user.getObjectId());
				// Saving before granting means a failed save grants nothing.
				BmobClient.redeemService.saveRedeemHistory(redeemHistory,new BmobCallback(){
					@Override
					public void callback(BmobResult result2) {
						if(result2.success){
							Gdx.app.postRunnable(new RedeemRewardRunnable(owner.dialog, code));
						}else{
							RedeemCodeDialog.show(owner.dialog);
						}
					}
				});
			}else{
				// this user has already redeemed the code
				Gdx.app.postRunnable(new RedeemCodeRepeatAction(owner.dialog));
			}
		}else{
			RedeemCodeDialog.show(owner.dialog);
		}
	}
}
