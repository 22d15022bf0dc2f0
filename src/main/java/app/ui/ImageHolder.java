package app.ui;

/**
 * Holder for HeadView's head image; it is null until assigned.
 */
public class ImageHolder {
	public com.badlogic.gdx.scenes.scene2d.ui.Image headImage;
}
