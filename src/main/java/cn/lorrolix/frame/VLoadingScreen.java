package cn.lorrolix.frame;

/**
 * Screen shown over the current one while the resources of loadScreen load; the subclass switches
 * to loadScreen when loading is done.
 */
public class VLoadingScreen extends VScreen {

	/**
	 * The screen to show once loading is done.
	 */
	public VScreen loadScreen;

	public VLoadingScreen(VGame game) {
		super(game);
	}

	public void setLoadScreen(VScreen loadScreen) {
		this.loadScreen = loadScreen;
	}
}
