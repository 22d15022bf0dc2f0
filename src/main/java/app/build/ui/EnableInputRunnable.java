/*
 * Sets the panel's interactive flag to false when run.
 */
package app.build.ui;

public class EnableInputRunnable implements Runnable {
	public final BuildRoomPanel city;
	
	public EnableInputRunnable(BuildRoomPanel city){
		this.city = city;
	}

	@Override
	public void run() {
		city.interactive = false;
	}
}
