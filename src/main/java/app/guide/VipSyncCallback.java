/*
 * Reports the outcome of a VIP sync. It logs the result, runs onSuccess or onFailure depending on
 * whether the sync succeeded, and then logs the local and online VIP values it was built with. The
 * result's data is never read.
 */
package app.guide;

import app.media.LogUtil;
import app.bmob.BmobCallback;

public final class VipSyncCallback implements BmobCallback {
	public final Runnable onSuccess;
	public final Runnable onFailure;
	public final int localVip;
	public final int onlineVip;
	
	public VipSyncCallback(Runnable onSuccess,Runnable onFailure,int localVip,int onlineVip) {
		super();
		this.onSuccess = onSuccess;
		this.onFailure = onFailure;
		this.localVip = localVip;
		this.onlineVip = onlineVip;
	}

	@Override
	public void callback(BmobCallback.BmobResult e) {
		LogUtil.info("syncVip.callback() - result="+e);
		if(e.success){
			if(onSuccess != null){
				onSuccess.run();
			}
		}else{
			if(onFailure != null){
				onFailure.run();
			}
		}
		LogUtil.info("syncVip() - finished,localVip=" + localVip + ",onlineVip=" + onlineVip);
	}
}
