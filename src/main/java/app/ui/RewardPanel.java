package app.ui;

/**
 * Holder for SettingDialog's actors: the music and sound on/off images, the version label and the
 * seven LabelButtons. Every field starts null until assigned.
 */
public class RewardPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Image musicOffImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image musicOnImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image soundOffImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image soundOnImage;
	public app.spine.widget.LabelButton menuButton;
	public app.spine.widget.LabelButton languageButton;
	public app.spine.widget.LabelButton connectButton;
	public app.spine.widget.LabelButton privacyPolicyButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label versionLabel;
	public app.spine.widget.LabelButton profileButton;
	public app.spine.widget.LabelButton redeemCodeButton;

}
