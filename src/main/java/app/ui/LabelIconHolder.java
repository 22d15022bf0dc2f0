package app.ui;

/**
 * Holder for app.hud.item.RewardItem2's num label and image; both start null.
 */
public class LabelIconHolder {
	public com.badlogic.gdx.scenes.scene2d.ui.Label numLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image image;
}
