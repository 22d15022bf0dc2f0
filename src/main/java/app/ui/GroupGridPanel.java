package app.ui;

/**
 * Holder for a grid view: a close ImageButton, an icon, and list, root, footer, content, header
 * and tab groups. All start null.
 */
public class GroupGridPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton closeButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.Group listGroup;
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public com.badlogic.gdx.scenes.scene2d.Group footerGroup;
	public com.badlogic.gdx.scenes.scene2d.Group contentGroup;
	public com.badlogic.gdx.scenes.scene2d.Group headerGroup;
	public com.badlogic.gdx.scenes.scene2d.Group tabGroup;
}
