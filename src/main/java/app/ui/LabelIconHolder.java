package app.ui;

/**
 * Holds a title label and an icon image; both start null.
 */
public class LabelIconHolder {
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
}
