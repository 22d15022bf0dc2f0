package app.ui;

/**
 * Holder for SuccessScreen's actors: the level, score and saving-coin labels, the bg and three
 * star images, the content, saving-coin and star groups, and the role SpineActor. Fields stay null
 * until assigned.
 */
public class LevelPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Label levelLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image bgImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label scoreLabel;
	public com.badlogic.gdx.scenes.scene2d.Group savingCoinGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Image star1Image;
	public com.badlogic.gdx.scenes.scene2d.Group contentGroup;
	public com.badlogic.gdx.scenes.scene2d.Group starGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Image star2Image;
	public com.badlogic.gdx.scenes.scene2d.ui.Label savingCoinLabel;
	public app.spine.widget.SpineActor roleActor;
	public com.badlogic.gdx.scenes.scene2d.ui.Image star3Image;

}
