package app.ui;

/**
 * Holder for ToastView's actors: the bg image, the text label and the image beside the text; all
 * start null.
 */
public class LabelIconPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Image bgImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label textLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image image;

}
