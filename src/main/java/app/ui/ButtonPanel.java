package app.ui;

/**
 * Holds a panel group and its ImageButton; both start null.
 */
public class ButtonPanel {
	public com.badlogic.gdx.scenes.scene2d.Group panelGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton actionButton;

}
