package app.ui;

/**
 * Holder for a reward screen's images, its title and its seven LabelButtons. Every field starts
 * null until assigned.
 */
public class RewardPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Image backgroundImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image frameImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image coinImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image starImage;
	public app.spine.widget.LabelButton watchAdButton;
	public app.spine.widget.LabelButton skipButton;
	public app.spine.widget.LabelButton claimButton;
	public app.spine.widget.LabelButton closeButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public app.spine.widget.LabelButton shareButton;
	public app.spine.widget.LabelButton nextButton;

}
