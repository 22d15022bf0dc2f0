/*
 * Holder of six actor references: count and title labels, icon and coin images, a LifeProgressBar
 * and a SpineActor. None has an initializer, so each starts null.
 */
package app.ui;

public class BannerPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Label countLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public app.spine.widget.LifeProgressBar progressActor;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public app.spine.widget.SpineActor toggleActor;

	public com.badlogic.gdx.scenes.scene2d.ui.Image coinImage;
}
