package app.ui;

/**
 * Holder for LoadingLocaleScreen's actor: the loading progress bar. It is null until assigned.
 */
public class ChildHolder {
	public app.spine.widget.PhaseProgressBar progressBar;
}
