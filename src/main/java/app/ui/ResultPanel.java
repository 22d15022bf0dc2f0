/*
 * Holder of six actor references: icon and plain images, the title, subtitle and desc labels, and
 * an action LabelButton. All start null.
 */
package app.ui;

public class ResultPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Label subtitleLabel;
	public app.spine.widget.LabelButton actionButton;

	public com.badlogic.gdx.scenes.scene2d.ui.Label descLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image image;
}
