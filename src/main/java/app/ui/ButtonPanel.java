package app.ui;

/**
 * Holder for BoosterPanel's actors: the booster group and the setting ImageButton; both start
 * null.
 */
public class ButtonPanel {
	public com.badlogic.gdx.scenes.scene2d.Group boosterGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton settingButton;

}
