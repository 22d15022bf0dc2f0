package app.ui;

/**
 * Holder for RoleDialogue's actors: the bg image, the text label and the direct image (the arrow
 * that points at the target); all start null.
 */
public class ImageTriplePanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Image bgImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label textLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image directImage;
}
