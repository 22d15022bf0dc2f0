package app.ui;

/**
 * Holds left and right LabelButtons, an icon and a title label.
 */
public class ClaimActorPanel {
	public app.spine.widget.LabelButton leftActor;
	public app.spine.widget.LabelButton rightActor;
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;

}
