/*
 * Handles the result of a remote redeem-code request. Success posts a RedeemRewardRunnable for the
 * code to the render thread; failure calls RedeemCodeDialog.show with the owner's dialog.
 */
package app.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.lorrolix.bmob.entity.RedeemCode;

import app.bmob.BmobCallback;

public class RedeemCodeCallback implements BmobCallback{
	public final RedeemCodeCallback2 owner;
	public final RedeemCode code;
	
	
	public RedeemCodeCallback(RedeemCodeCallback2 owner, RedeemCode code) {
		super();
		this.owner = owner;
		this.code = code;
	}


	@Override
	public void callback(BmobResult result) {
		if(result.success){
			Gdx.app.postRunnable(new RedeemRewardRunnable(owner.dialog, code));
		}else{
			RedeemCodeDialog.show(owner.dialog);
		}
	}
}
