/*
 * Holder of one LabelButton reference, child, which stays null until assigned.
 */
package app.ui;

public class ActorHolder {
	public app.spine.widget.LabelButton child;
}
