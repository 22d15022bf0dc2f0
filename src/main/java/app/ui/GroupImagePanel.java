package app.ui;

/**
 * Holds a root group, two images and left and right LabelButtons.
 */
public class GroupImagePanel {
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public app.spine.widget.LabelButton leftActor;
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image frameImage;
	public app.spine.widget.LabelButton rightActor;

}
