package app.ui;

/**
 * Holds a single LabelButton reference; it is null until assigned.
 */
public class ActorPanel {
	public app.spine.widget.LabelButton actor;
}
