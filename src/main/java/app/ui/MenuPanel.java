package app.ui;

/**
 * Holder for LuckyPackDialog's actors: the coins, info, btn and little labels, the six background
 * images, the coin, double-reward and info groups, the double-reward ImageButton, the receive
 * LabelButton and a LifeProgressBar. Every field is a public reference that starts null.
 */
public class MenuPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton doubleRewardButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label btnLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image bg2Image;
	public com.badlogic.gdx.scenes.scene2d.ui.Label coinsLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image bg5Image;
	public app.spine.widget.LabelButton receiveButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label countLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image bg1Image;
	public com.badlogic.gdx.scenes.scene2d.ui.Image bg6Image;
	/**
	 * Typed as LifeProgressBar, unlike the PhaseProgressBar fields in other holders.
	 */
	public app.spine.widget.LifeProgressBar progressBar;
	public com.badlogic.gdx.scenes.scene2d.ui.Image bg3Image;
	public com.badlogic.gdx.scenes.scene2d.ui.Image bg4Image;
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Label infoLabel;
	public com.badlogic.gdx.scenes.scene2d.Group doubleRewardGroup;
	public com.badlogic.gdx.scenes.scene2d.Group infoGroup;
	public com.badlogic.gdx.scenes.scene2d.Group coinGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Label littleLabel;

}
