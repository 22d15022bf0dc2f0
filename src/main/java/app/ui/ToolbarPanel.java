package app.ui;

/**
 * Holder for BoosterBuyDialog's actors: the decr and incr ImageButtons, the num, desc and title
 * labels, the booster image and the buy LabelButton.
 */
public class ToolbarPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton decrButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label descLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image image;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton incrButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label numLabel;
	public app.spine.widget.LabelButton buyButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;

}
