package app.ui;

/**
 * Holder for RedeemCodeDialog's actors, also read by RedeemSuccessRunnable: the submit
 * LabelButton, the code's text label and group, and the message label and group.
 */
public class ClaimPanel {
	public app.spine.widget.LabelButton submitButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label textLabel;
	public com.badlogic.gdx.scenes.scene2d.Group msgGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Label msgLabel;
	public com.badlogic.gdx.scenes.scene2d.Group textGroup;

}
