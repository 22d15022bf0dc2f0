/*
 * Holder of a root group and an icon image reference; both start null.
 */
package app.ui;

public class GroupImageHolder {
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
}
