package app.ui;

/**
 * Holder for a stats view. It has seven labels, close and action ImageButtons, an icon, and left,
 * center and right LabelButtons. Every field starts null.
 */
public class StatsPanel {
	public app.spine.widget.LabelButton leftActor;
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton closeButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label levelLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Label subtitleLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Label rewardLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton actionButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label countLabel;
	public app.spine.widget.LabelButton rightActor;
	public app.spine.widget.LabelButton centerActor;
	public com.badlogic.gdx.scenes.scene2d.ui.Label scoreLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Label timeLabel;

}
