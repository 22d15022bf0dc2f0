package app.ui;

/**
 * Holder for SelectLoginDialog's actors: the Facebook and Google login LabelButtons, the Google
 * image and the reward label.
 */
public class ClaimActorPanel {
	public app.spine.widget.LabelButton facebookLoginButton;
	public app.spine.widget.LabelButton googleLoginButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Image googleImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label rewardLabel;

}
