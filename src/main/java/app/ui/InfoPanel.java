package app.ui;

/**
 * Holds an icon, a title, an action LabelButton and a frame image.
 */
public class InfoPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public app.spine.widget.LabelButton actionButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Image frameImage;

}
