package app.ui;

/**
 * Holder for LevelButton's actors: the stars, states and light images and the level label; every
 * field starts null.
 */
public class CardPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Image starsImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image statesImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image lightImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label levelLabel;

}
