package app.ui;

/**
 * Holds left and right LabelButton references; both start null.
 */
public class DualActorPanel {
	public app.spine.widget.LabelButton rightActor;
	public app.spine.widget.LabelButton leftActor;

}
