package app.ui;

/**
 * Holder for GiftRewardDialog's actors: the box group and its three box groups, the open group,
 * the watch-ad image, the btn label and the next and open LabelButtons. Every field starts null.
 */
public class ProgressPanel {
	public com.badlogic.gdx.scenes.scene2d.Group boxGroup;
	public com.badlogic.gdx.scenes.scene2d.Group boxGroup3;
	public com.badlogic.gdx.scenes.scene2d.ui.Image watchAdImage;
	public com.badlogic.gdx.scenes.scene2d.Group boxGroup1;
	public com.badlogic.gdx.scenes.scene2d.Group openGroup;
	public com.badlogic.gdx.scenes.scene2d.Group boxGroup2;
	public app.spine.widget.LabelButton openButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label btnLabel;
	public app.spine.widget.LabelButton nextButton;

}
