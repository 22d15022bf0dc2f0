package app.ui;

/**
 * Holder for HUD actors: score, count and title labels, several images and a claim LabelButton.
 * Fields stay null until assigned.
 */
public class HudPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Label scoreLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image coinImage;
	public app.spine.widget.LabelButton claimButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label countLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image badgeImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image frameImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image starImage;

}
