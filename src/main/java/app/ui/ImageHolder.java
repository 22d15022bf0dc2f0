package app.ui;

/**
 * Holds a single icon image reference; it is null until assigned.
 */
public class ImageHolder {
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
}
