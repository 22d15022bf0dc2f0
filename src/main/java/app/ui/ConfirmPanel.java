package app.ui;

/**
 * Holds a LabelButton, a title label and OK and cancel ImageButtons.
 */
public class ConfirmPanel {
	public app.spine.widget.LabelButton actor;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton okButton;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton cancelButton;

}
