package app.ui;

/**
 * Holder for a DailyCheckinDialog day item's actors: the cover image, the day label and the
 * reward image; all start null.
 */
public class TipPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Image coverImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label label;
	public com.badlogic.gdx.scenes.scene2d.ui.Image rewardImage;
}
