package app.ui;

/**
 * Holder for a toolbar: close and action ImageButtons, three labels, an icon and a LabelButton.
 */
public class ToolbarPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton closeButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label subtitleLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton actionButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public app.spine.widget.LabelButton actor;
	public com.badlogic.gdx.scenes.scene2d.ui.Label countLabel;

}
