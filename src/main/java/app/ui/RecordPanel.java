package app.ui;

/**
 * Holder for DailyChallengeDialog's actors: the finish, once-more, time and two reward groups, the
 * next-time, time and once-more coin labels, and the challenge and once-more LabelButtons.
 */
public class RecordPanel {
	public app.spine.widget.LabelButton onceMoreButton;
	public com.badlogic.gdx.scenes.scene2d.Group reward2Group;
	public com.badlogic.gdx.scenes.scene2d.ui.Label nextTimeLabel;
	public app.spine.widget.LabelButton challengeButton;
	public com.badlogic.gdx.scenes.scene2d.Group finishGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Label onceMoreCoinLabel;
	public com.badlogic.gdx.scenes.scene2d.Group onceMoreGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Label timeLabel;
	public com.badlogic.gdx.scenes.scene2d.Group timeGroup;
	public com.badlogic.gdx.scenes.scene2d.Group reward1Group;

}
