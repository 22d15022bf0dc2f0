package app.ui;

/**
 * Holder for SelectRoomDialog's actors: the close ImageButton, the new-room reminder image, and
 * the content, scroll and four room (A to D) groups. All start null.
 */
public class GroupGridPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton closeButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Image newRoomRemindImage;
	public com.badlogic.gdx.scenes.scene2d.Group roomBGroup;
	public com.badlogic.gdx.scenes.scene2d.Group contentGroup;
	public com.badlogic.gdx.scenes.scene2d.Group roomDGroup;
	public com.badlogic.gdx.scenes.scene2d.Group roomAGroup;
	public com.badlogic.gdx.scenes.scene2d.Group roomCGroup;
	public com.badlogic.gdx.scenes.scene2d.Group scrollGroup;
}
