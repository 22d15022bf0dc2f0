/*
 * Holds one shared integer sync state, which getInstance creates on first use.
 */
package app.guide;

public class SyncState {
	
	public static SyncState instance;
	
	public int state = 0;
	
	public static synchronized SyncState getInstance() {
		if(instance == null){
			instance = new SyncState();
		}
		return instance;
	}
}
