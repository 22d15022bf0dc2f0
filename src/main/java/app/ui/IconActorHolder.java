package app.ui;

/**
 * Holder for BuildConfirmDialog's actors: the confirm LabelButton and the star image; both start
 * null.
 */
public class IconActorHolder {
	public app.spine.widget.LabelButton confirmButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Image starImage;

}
