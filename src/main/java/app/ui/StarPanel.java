package app.ui;

/**
 * Holder for LevelStartDialog's actors: the watch-ad ImageButton and group, the level and goal
 * labels, the three star images and the play LabelButton.
 */
public class StarPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton watchAdButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image backgroundImage;
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Label subtitleLabel;
	public app.spine.widget.LabelButton playButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Image frameImage;

	public com.badlogic.gdx.scenes.scene2d.ui.Label levelLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Label targetDescLabel;
	public com.badlogic.gdx.scenes.scene2d.Group watchAdGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Image star1Image;
	public com.badlogic.gdx.scenes.scene2d.ui.Image star2Image;
	public com.badlogic.gdx.scenes.scene2d.ui.Image star3Image;
}
