/*
 * Holder of five actor references: a LabelButton, a root group, title and count labels and an icon
 * image. Each starts null.
 */
package app.ui;

public class ItemPanel {
	public app.spine.widget.LabelButton actor;
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label countLabel;

}
