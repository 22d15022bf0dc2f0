package app.ui;

/**
 * Holds left and right LabelButtons and a title label.
 */
public class SpinPanel {
	public app.spine.widget.LabelButton rightActor;
	public app.spine.widget.LabelButton leftActor;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;

}
