package app.ui;

/**
 * Holder for DailyCheckinDialog's actors: the close ImageButton and the reward LabelButton; both
 * start null.
 */
public class ButtonActorHolder {
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton closeButton;
	public app.spine.widget.LabelButton rewardButton;

}
