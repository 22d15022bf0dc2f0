/*
 * Holder of five actor references: an icon image, a LabelButton, count and title labels and a root
 * group. Each starts null.
 */
package app.ui;

public class CoinPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public app.spine.widget.LabelButton actor;
	public com.badlogic.gdx.scenes.scene2d.ui.Label countLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;

}
