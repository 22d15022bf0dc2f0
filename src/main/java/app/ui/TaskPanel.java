package app.ui;

/**
 * Holds PhaseLoadingScreen's loading label and group, its PhaseProgressBar and its spine
 * SpineActor.
 */
public class TaskPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Label loadingLabel;
	public com.badlogic.gdx.scenes.scene2d.Group loadingGroup;
	public app.spine.widget.PhaseProgressBar progressBar;
	public app.spine.widget.SpineActor spineActor;

}
