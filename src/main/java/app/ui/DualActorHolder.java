package app.ui;

/**
 * Holder for QuitGameDialog's actors: the resume and quit LabelButtons; both start null.
 */
public class DualActorHolder {
	public app.spine.widget.LabelButton resumeButton;
	public app.spine.widget.LabelButton quitButton;

}
