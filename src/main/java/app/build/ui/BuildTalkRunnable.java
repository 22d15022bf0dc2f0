/*
 * Saves the role's current position under the slot's role id, turns panel input back on, and
 * starts a random talk with a bubble.
 */
package app.build.ui;

public class BuildTalkRunnable implements Runnable {
	public final BuildRoomPanel city;
	public final TalkingRole role;
	public final RoleSlot slot;
	
	public BuildTalkRunnable(BuildRoomPanel city, RoleSlot roleSlot, TalkingRole role){
		this.city = city;
		this.slot = roleSlot;
		this.role = role;
	}
	
	@Override
	public void run() {
        BuildRoomManager.getInstance().savePosition(slot.roleId, role.getX(), role.getY());
        city.interactive = true;
        role.talkRandom(true);
	}

}
