package app.ui;

/**
 * Holder for BuildReminderGroup's actors: the build and finish groups, the coin, stateNew and
 * stateRemove images, the time and name labels, the speed LabelButton and the tail effect.
 */
public class ProfilePanel {
	public com.badlogic.gdx.scenes.scene2d.Group buildGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Image stateRemoveImage;
	public com.badlogic.gdx.scenes.scene2d.Group finishGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Image coinImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label timeLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image stateNewImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label nameLabel;
	public app.spine.widget.LabelButton speedButton;
	/**
	 * The only ProjectionEffect field among these holders; it starts null.
	 */
	public app.graphics.effect.ProjectionEffect tailEffect;

}
