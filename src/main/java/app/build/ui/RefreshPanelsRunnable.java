/*
 * Refreshes the panel's item lists, then its coin counter and its star counter.
 */
package app.build.ui;

public class RefreshPanelsRunnable implements Runnable {
	public final BuildRoomPanel city;

	public RefreshPanelsRunnable(BuildRoomPanel city){
		this.city=city;
	}
	
	@Override
	public void run() {
		BuildRoomPanel.refreshItems(city);
		city.coinItem.refresh();
		city.starItem.refresh();
	}
}
