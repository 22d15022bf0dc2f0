package app.ui;

/**
 * Holder for a menu screen. It keeps labels, images, groups, a play LabelButton and a
 * LifeProgressBar. Every field is a public reference that starts null.
 */
public class MenuPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton closeButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label scoreLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image coinImage;
	public app.spine.widget.LabelButton playButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label countLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image backgroundImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image badgeImage;
	/**
	 * Typed as LifeProgressBar, unlike the PhaseProgressBar fields in other holders.
	 */
	public app.spine.widget.LifeProgressBar progressActor;
	public com.badlogic.gdx.scenes.scene2d.ui.Image frameImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image starImage;
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Label subtitleLabel;
	public com.badlogic.gdx.scenes.scene2d.Group contentGroup;
	public com.badlogic.gdx.scenes.scene2d.Group listGroup;
	public com.badlogic.gdx.scenes.scene2d.Group coinGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Label littleLabel;

}
