package app.ui;

/**
 * Holder for BuyHeartDialog's actors: the buy LabelButton, the quantity's num label and the decr
 * and incr ImageButtons.
 */
public class ConfirmPanel {
	public app.spine.widget.LabelButton buyButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label numLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton decrButton;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton incrButton;

}
