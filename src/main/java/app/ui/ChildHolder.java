package app.ui;

/**
 * Holds one PhaseProgressBar reference; it is null until assigned.
 */
public class ChildHolder {
	public app.spine.widget.PhaseProgressBar actor;
}
