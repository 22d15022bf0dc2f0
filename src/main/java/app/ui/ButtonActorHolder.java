package app.ui;

/**
 * Holds a close ImageButton and a LabelButton; both start null.
 */
public class ButtonActorHolder {
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton closeButton;
	public app.spine.widget.LabelButton actor;

}
