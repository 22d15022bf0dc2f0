package app.ui;

/**
 * Holds icon and frame image references; both start null.
 */
public class ImagePairPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image frameImage;
}
