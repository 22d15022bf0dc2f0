package app.ui;

/**
 * Holder for SelectHeadDialog's actors: the content group the heads go into, the ok image that
 * marks the chosen head and the confirm LabelButton.
 */
public class GroupIconPanel {
	public com.badlogic.gdx.scenes.scene2d.Group contentGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Image okImage;
	public app.spine.widget.LabelButton confirmButton;
}
