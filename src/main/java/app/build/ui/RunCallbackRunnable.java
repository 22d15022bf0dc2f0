/*
 * Scrolls the panel to its focus, passing false and handing over the stored callback.
 */
package app.build.ui;

public class RunCallbackRunnable implements Runnable {
	public final Runnable callback;
	public final BuildRoomPanel city;
	
	public RunCallbackRunnable(BuildRoomPanel city, Runnable callback){
		this.city = city;
		this.callback =callback;
	}
	
	@Override
	public void run() {
		city.scrollToFocus(callback, false);
	}

}
