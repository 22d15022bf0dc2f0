package app.ui;

/**
 * Holder for RewardDialog's actors: the content group with the bg and direct images; all start
 * null.
 */
public class IconGroupPanel {
	public com.badlogic.gdx.scenes.scene2d.Group contentGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Image bgImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image directImage;
}
