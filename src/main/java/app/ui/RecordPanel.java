package app.ui;

/**
 * Holder for a record list: header, content, footer and list groups, three labels and left and
 * right LabelButtons.
 */
public class RecordPanel {
	public app.spine.widget.LabelButton rightActor;
	public com.badlogic.gdx.scenes.scene2d.Group headerGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public app.spine.widget.LabelButton leftActor;
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Label scoreLabel;
	public com.badlogic.gdx.scenes.scene2d.Group contentGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Label countLabel;
	public com.badlogic.gdx.scenes.scene2d.Group footerGroup;
	public com.badlogic.gdx.scenes.scene2d.Group listGroup;

}
