package app.ui;

/**
 * Holder for LotteryDialog's actors: the again and lottery groups, the close ImageButton and the
 * yes and no LabelButtons.
 */
public class DialogPanel {
	public com.badlogic.gdx.scenes.scene2d.Group againGroup;
	public com.badlogic.gdx.scenes.scene2d.Group lotteryGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton closeButton;
	public app.spine.widget.LabelButton yesButton;
	public app.spine.widget.LabelButton noButton;

}
