package app.ui;

/**
 * Holder for MenuScreen's actors: the connect group, the first-login reward and loading images,
 * and the connect and play LabelButtons.
 */
public class GroupImagePanel {
	public com.badlogic.gdx.scenes.scene2d.Group connectGroup;
	public app.spine.widget.LabelButton connectButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Image firstLoginRewardImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image loadingImage;
	public app.spine.widget.LabelButton playButton;

}
