package app.ui;

/**
 * Holder for QuitLevelDialog's actors: the resume and quit LabelButtons; both start null.
 */
public class DualActorPanel {
	public app.spine.widget.LabelButton resumeButton;
	public app.spine.widget.LabelButton quitButton;

}
