package app.ui;

/**
 * Holds an icon, a close ImageButton and a background image; all start null.
 */
public class IconButtonPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton closeButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Image backgroundImage;

}
