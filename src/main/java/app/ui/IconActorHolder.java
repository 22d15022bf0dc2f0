package app.ui;

/**
 * Holds a LabelButton and an icon image; both start null.
 */
public class IconActorHolder {
	public app.spine.widget.LabelButton actor;
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;

}
