package app.ui;

/**
 * Holds a LabelButton, title and subtitle labels and the root and content groups.
 */
public class ClaimPanel {
	public app.spine.widget.LabelButton actor;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Label subtitleLabel;
	public com.badlogic.gdx.scenes.scene2d.Group contentGroup;

}
