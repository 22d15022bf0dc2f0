package app.ui;

/**
 * Holder for a settings view: sound and music ImageButtons, a SpineActor toggle and a
 * PhaseProgressBar slider, each alongside its own group.
 */
public class SettingsPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image backgroundImage;
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton soundButton;
	public com.badlogic.gdx.scenes.scene2d.Group contentGroup;
	public com.badlogic.gdx.scenes.scene2d.Group toggleGroup;
	public app.spine.widget.SpineActor toggleActor;
	public app.spine.widget.PhaseProgressBar sliderActor;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public com.badlogic.gdx.scenes.scene2d.Group sliderGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton musicButton;

}
