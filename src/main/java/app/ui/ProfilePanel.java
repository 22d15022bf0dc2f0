package app.ui;

/**
 * Holder for a profile view: groups, avatar and badge images, labels and an edit LabelButton.
 */
public class ProfilePanel {
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Image badgeImage;
	public com.badlogic.gdx.scenes.scene2d.Group contentGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Image avatarImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image frameImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label subtitleLabel;
	public app.spine.widget.LabelButton editButton;
	/**
	 * The only ProjectionEffect field among these holders; it starts null.
	 */
	public app.graphics.effect.ProjectionEffect info;

}
