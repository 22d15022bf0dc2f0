/*
 * Runnable that, when run, schedules on the lottery dialog a half-second delay. After the delay it
 * runs hideItems, then ActorLookup.afterLottery, then the optional onFinish callback, in that
 * order.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.media.session.rpc.ActorLookup;

public class DelayedRefreshTask implements Runnable{
	public final LotteryDialog dialog;
	public final Runnable onFinish;
	
	public DelayedRefreshTask(LotteryDialog dialog, Runnable refreshCallback) {
		super();
		this.dialog = dialog;
		this.onFinish = refreshCallback;
	}


	@Override
	public void run() {
		dialog.addAction(Actions.sequence(
				Actions.delay(0.5f),
				Actions.run(new Runnable(){
					@Override
					public void run() {
						dialog.hideItems();
						ActorLookup.afterLottery();
						if(onFinish!=null){
							onFinish.run();
						}
					}
				})));
	}
}
