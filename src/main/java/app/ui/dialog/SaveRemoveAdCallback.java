/*
 * Result handler for the VIP user update that only logs the result. Its constructor ignores the
 * dialog passed in.
 */
package app.ui.dialog;

import com.badlogic.gdx.Gdx;

import app.bmob.BmobCallback;

public class SaveRemoveAdCallback implements BmobCallback{

	public SaveRemoveAdCallback(BuyVipDialog2 buyVipDialog2) {
	}

	@Override
	public void callback(BmobResult result) {
		Gdx.app.log("Chicken2", "saveRemoveAd() - result="+result);
	}

}
