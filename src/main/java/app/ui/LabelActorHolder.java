package app.ui;

/**
 * Holder for LoadingScreen's progress bar and loading label; both start null.
 */
public class LabelActorHolder {
	public app.spine.widget.PhaseProgressBar progressBar;
	public com.badlogic.gdx.scenes.scene2d.ui.Label loadingLabel;

}
