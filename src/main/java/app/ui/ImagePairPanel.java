package app.ui;

/**
 * Holder for RoomMiniMap's room and status images; both start null.
 */
public class ImagePairPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Image roomImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image statusImage;
}
