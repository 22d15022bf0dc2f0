/*
 * Holder of a LabelButton, count and title labels and an icon image. Every reference starts null.
 */
package app.ui;

public class ScorePanel {
	public app.spine.widget.LabelButton actor;
	public com.badlogic.gdx.scenes.scene2d.ui.Label countLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;

}
