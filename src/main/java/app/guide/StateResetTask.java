/*
 * When run, sets the shared SyncState's state to 2.
 */
package app.guide;

public class StateResetTask implements Runnable {
	
	public final SyncState state;

	public StateResetTask(SyncState state) {
		this.state = state;
	}

	@Override
	public void run() {
		state.state = 2;
	}
}
