package app.ui;

/**
 * Holder for a shop item: list, root and content groups, an icon, a close ImageButton, a
 * LabelButton and a LifeProgressBar.
 */
public class ShopItemPanel {
	public com.badlogic.gdx.scenes.scene2d.Group listGroup;
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton closeButton;
	public com.badlogic.gdx.scenes.scene2d.Group contentGroup;
	public app.spine.widget.LabelButton actor;
	public app.spine.widget.LifeProgressBar progressActor;
	public com.badlogic.gdx.scenes.scene2d.Group myInfoGroup;
}
