package app.ui;

/**
 * Holder for a progress display: its groups, bar image, label and two LabelButtons. Every field
 * starts null.
 */
public class ProgressPanel {
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public com.badlogic.gdx.scenes.scene2d.Group fillGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Image barImage;
	public com.badlogic.gdx.scenes.scene2d.Group contentGroup;
	public com.badlogic.gdx.scenes.scene2d.Group tipGroup;
	public com.badlogic.gdx.scenes.scene2d.Group barGroup;
	public app.spine.widget.LabelButton markerActor;
	public com.badlogic.gdx.scenes.scene2d.ui.Label progressLabel;
	public app.spine.widget.LabelButton progressActor;

}
