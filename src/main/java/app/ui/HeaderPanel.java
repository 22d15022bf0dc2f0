package app.ui;

/**
 * Holds a title label and a root group; both start null.
 */
public class HeaderPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
}
