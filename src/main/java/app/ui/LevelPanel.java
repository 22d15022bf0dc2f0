package app.ui;

/**
 * Holder for one level entry: its labels, images, star, level and lock groups, and a SpineActor
 * play button. Fields stay null until assigned.
 */
public class LevelPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Label levelLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label scoreLabel;
	public com.badlogic.gdx.scenes.scene2d.Group starGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Image starImage;
	public com.badlogic.gdx.scenes.scene2d.Group levelGroup;
	public com.badlogic.gdx.scenes.scene2d.Group lockGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Image lockImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public app.spine.widget.SpineActor playButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Image frameImage;

}
