package app.ui;

/**
 * Holds an icon, a title label and a frame image; all start null.
 */
public class ImageTriplePanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image frameImage;
}
