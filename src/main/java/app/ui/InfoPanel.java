package app.ui;

/**
 * Holder for BuildReminder's actors: the stateNew and stateRemove images, the name label and the
 * buy LabelButton.
 */
public class InfoPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Image stateNewImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label nameLabel;
	public app.spine.widget.LabelButton buyButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Image stateRemoveImage;

}
