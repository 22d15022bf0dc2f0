/*
 * Completes a build in this order: it turns input back on, finishes the reminder's build on the
 * panel, passes pos to spendCoins, refreshes the item lists and calls the purchase hook.
 */
package app.build.ui;

import app.guide.GameStorage;
import app.media.session.rpc.ActorLookup;

public class FinishBuildRunnable implements Runnable {
	public final BuildRoomPanel city;
	public final BuildReminderGroup build;
	public final int pos;

	public FinishBuildRunnable(BuildRoomPanel city, BuildReminderGroup build, int pos){
		this.city = city;
		this.build = build;
		this.pos = pos;
	}

	@Override
	public void run() {
		city.interactive = true;
		BuildRoomPanel.finishBuild(city, build);
		GameStorage.getInstance().spendCoins(pos);
		BuildRoomPanel.refreshItems(city);
		ActorLookup.onPurchase();
	}
}
