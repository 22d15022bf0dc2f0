package app.ui;

/**
 * Holder for one SelectLanguageDialog language item's actors: the flag image, the name label and
 * the ok checkmark image; all start null.
 */
public class ToastPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Image image;
	public com.badlogic.gdx.scenes.scene2d.ui.Label label;
	public com.badlogic.gdx.scenes.scene2d.ui.Image okImage;
}
