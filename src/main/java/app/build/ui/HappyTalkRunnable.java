/*
 * Plays the role's happy animation and shows a happy line in a bubble held for 1.5 seconds.
 */
package app.build.ui;

public class HappyTalkRunnable implements Runnable {
	public final TalkingRole role;
	
	public HappyTalkRunnable(BuildRoomPanel city, TalkingRole role){
		this.role=role;
	}
	
	@Override
	public void run() {
		role.talkHappy(true, 1.5f);
	}
}
