package app.ui;

/**
 * Holds a single root group reference; it is null until assigned.
 */
public class GroupHolder {
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public com.badlogic.gdx.scenes.scene2d.Group contentGroup;
}
