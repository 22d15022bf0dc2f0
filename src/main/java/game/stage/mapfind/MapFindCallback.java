/*
 * Runnable given to the map fly-in animation; when run, it records one hit for its collectible id
 * on the top panel of the owning controller's screen.
 */
package game.stage.mapfind;

public class MapFindCallback implements Runnable {
	public final MapFindAction owner;
	public final int targetId;
	
	public MapFindCallback(MapFindAction owner, int targetId) {
		this.owner = owner;
		this.targetId = targetId;
	}

	@Override
	public void run() {
		owner.screen.gameScreen.topPanel.hitCollectible(this.targetId, 1);
	}
}
