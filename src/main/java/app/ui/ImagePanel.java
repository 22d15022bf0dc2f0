package app.ui;

/**
 * Holds four images between left and right LabelButtons; all fields start null.
 */
public class ImagePanel {
	public app.spine.widget.LabelButton rightActor;
	public com.badlogic.gdx.scenes.scene2d.ui.Image starImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image frameImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image backgroundImage;
	public app.spine.widget.LabelButton leftActor;

}
