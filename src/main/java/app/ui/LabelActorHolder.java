package app.ui;

/**
 * Holds a PhaseProgressBar and its title label; both start null.
 */
public class LabelActorHolder {
	public app.spine.widget.PhaseProgressBar child;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;

}
