package app.ui;

/**
 * Plain holder for a card's background, highlight, icon and title; every field starts null.
 */
public class CardPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Image backgroundImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image highlightImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image iconImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;

}
