package app.ui;

/**
 * Holder for RateDialog's actor: the ok LabelButton, which opens the store page. It is null until
 * assigned.
 */
public class ActorPanel {
	public app.spine.widget.LabelButton okButton;
}
