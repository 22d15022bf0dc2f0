package app.ui;

/**
 * Holder for LeaderboardScreen's actors: the title, content and my-info groups, the loading image,
 * the close ImageButton, the login LabelButton and a LifeProgressBar.
 */
public class ShopItemPanel {
	public com.badlogic.gdx.scenes.scene2d.Group titleGroup;
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Image loadingImage;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton closeButton;
	public com.badlogic.gdx.scenes.scene2d.Group contentGroup;
	public app.spine.widget.LabelButton loginButton;
	public app.spine.widget.LifeProgressBar progressBar;
	public com.badlogic.gdx.scenes.scene2d.Group myInfoGroup;
}
