/*
 * Holder of fifteen public actor references: eight labels (level, reward, title, count, subtitle,
 * time, score, coin), three LabelButtons (actor, left, right), the root, content and list groups,
 * and an icon image. None has an initializer, so each is null until assigned.
 */
package app.ui;

public class RankPanel {
	public app.spine.widget.LabelButton actor;
	public com.badlogic.gdx.scenes.scene2d.ui.Label levelLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label rewardLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Label countLabel;
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public com.badlogic.gdx.scenes.scene2d.Group contentGroup;
	public com.badlogic.gdx.scenes.scene2d.Group listGroup;
	public app.spine.widget.LabelButton rightActor;
	public app.spine.widget.LabelButton leftActor;
	public com.badlogic.gdx.scenes.scene2d.ui.Label subtitleLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Label timeLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Label scoreLabel;

	public com.badlogic.gdx.scenes.scene2d.ui.Label coinLabel;
}
