package app.ui;

/**
 * Holder for BuildScreen's actors, also read by BuildRoomPanel: the back and house ImageButtons,
 * the progress bar, label and group, the gift SpineActor, the ok and newRoom images, and the
 * button, content and dialogue groups.
 */
public class SettingsPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Image okImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image newRoomImage;
	public com.badlogic.gdx.scenes.scene2d.Group buttonGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton backButton;
	public com.badlogic.gdx.scenes.scene2d.Group contentGroup;
	public com.badlogic.gdx.scenes.scene2d.Group progressGroup;
	public app.spine.widget.SpineActor giftActor;
	public app.spine.widget.PhaseProgressBar progressBar;
	public com.badlogic.gdx.scenes.scene2d.ui.Label progressLabel;
	public com.badlogic.gdx.scenes.scene2d.Group dialogueGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton houseButton;

}
