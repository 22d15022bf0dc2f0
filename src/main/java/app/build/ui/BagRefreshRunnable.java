/*
 * Refreshes and then shows the screen's top bag, then runs the callback if one was given.
 */
package app.build.ui;

public class BagRefreshRunnable implements Runnable {
	public final BuildRoomPanel city;
	
	public final Runnable callback;

	public BagRefreshRunnable(BuildRoomPanel city, Runnable callback){
		this.city = city;
		this.callback = callback;
	}

	@Override
	public void run() {
		city.screen.refreshTopBag();
		city.screen.showTopBag();
		if(callback!=null){
			callback.run();
		}
	}
}
