/*
 * Holder of nine actor references: the root, content, buy and saving-coin groups, an info label,
 * and four LabelButtons (left, right, buy later, buy now). All start null.
 */
package app.ui;

public class GroupPanel {
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Label infoLabel;
	public com.badlogic.gdx.scenes.scene2d.Group contentGroup;
	public app.spine.widget.LabelButton leftActor;
	public app.spine.widget.LabelButton rightActor;
	public com.badlogic.gdx.scenes.scene2d.Group buyGroup;
	public com.badlogic.gdx.scenes.scene2d.Group savingCoinGroup;
	public app.spine.widget.LabelButton buyLaterButton;
	public app.spine.widget.LabelButton buyNowButton;
}
