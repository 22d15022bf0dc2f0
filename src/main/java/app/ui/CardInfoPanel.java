package app.ui;

/**
 * Holder for a rewardItem.RewardItem2's actors: the background image, the num label, the progress
 * bar and the reward's image.
 */
public class CardInfoPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Image bgImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label numLabel;
	public app.spine.widget.PhaseProgressBar progressBar;
	public com.badlogic.gdx.scenes.scene2d.ui.Image image;

}
