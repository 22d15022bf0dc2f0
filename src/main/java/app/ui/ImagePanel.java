package app.ui;

/**
 * Holder for PauseDialog's actors: the music and sound on/off images between the resume and quit
 * LabelButtons; all fields start null.
 */
public class ImagePanel {
	public app.spine.widget.LabelButton resumeButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Image soundOnImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image musicOnImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image soundOffImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image musicOffImage;
	public app.spine.widget.LabelButton quitButton;

}
