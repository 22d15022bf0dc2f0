package app.ui;

/**
 * Holder for ProfileDialog's actors: the challenge level, coin, ID, pass level, rank, score and
 * name labels, the copy and edit-name ImageButtons, the head image, and the edit-head, logout and
 * photo LabelButtons. Every field starts null.
 */
public class StatsPanel {
	public app.spine.widget.LabelButton editHeadButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Image headImage;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton copyButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label scoreLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Label coinLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Label nameLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton editNameButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label passLevelLabel;
	public app.spine.widget.LabelButton photoButton;
	public app.spine.widget.LabelButton logoutButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label idLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Label challengeLevelLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Label rankLabel;

}
