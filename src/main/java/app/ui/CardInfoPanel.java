package app.ui;

/**
 * Holds an icon, a title, a PhaseProgressBar and a frame image.
 */
public class CardInfoPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public app.spine.widget.PhaseProgressBar child;
	public com.badlogic.gdx.scenes.scene2d.ui.Image frameImage;

}
