package app.ui;

/**
 * Holds a title, a root group, a PhaseProgressBar and a SpineActor toggle.
 */
public class TaskPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public app.spine.widget.PhaseProgressBar child;
	public app.spine.widget.SpineActor toggleActor;

}
