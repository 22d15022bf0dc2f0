package app.ui;

/**
 * Holds a root group, an icon image and a LabelButton.
 */
public class GroupIconPanel {
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public app.spine.widget.LabelButton actor;
}
