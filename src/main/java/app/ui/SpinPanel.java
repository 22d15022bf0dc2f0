package app.ui;

/**
 * Holds FailureDialog's pass and retry LabelButtons and its level label.
 */
public class SpinPanel {
	public app.spine.widget.LabelButton retryButton;
	public app.spine.widget.LabelButton passButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label levelLabel;

}
