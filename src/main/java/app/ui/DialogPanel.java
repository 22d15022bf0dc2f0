package app.ui;

/**
 * Holds the root and content groups, a close ImageButton and cancel and OK LabelButtons.
 */
public class DialogPanel {
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public com.badlogic.gdx.scenes.scene2d.Group contentGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton closeButton;
	public app.spine.widget.LabelButton cancelButton;
	public app.spine.widget.LabelButton okButton;

}
