/*
 * Calls the role's talkIdle with talking on, which shows a greeting line in a bubble.
 */
package app.build.ui;

public class IdleTalkRunnable implements Runnable {
	public final TalkingRole role;
	
	public IdleTalkRunnable(BuildRoomPanel city, TalkingRole role2){
		this.role = role2;
	}

	@Override
	public void run() {
		role.talkIdle(true);
	}
}
