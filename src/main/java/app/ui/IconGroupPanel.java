package app.ui;

/**
 * Holds a root group with icon and frame images; all start null.
 */
public class IconGroupPanel {
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image frameImage;
}
