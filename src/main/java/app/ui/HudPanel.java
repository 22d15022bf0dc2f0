package app.ui;

/**
 * Holder for SupplyDialog's actors: the add5, add10 and watch-ad button images, price and
 * watch-ad labels, coin images and the free add10 moves LabelButton. Fields stay null until
 * assigned.
 */
public class HudPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Label add5PriceLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image add10ButtonImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image add5CoinImage;
	public app.spine.widget.LabelButton add10MovesFreeButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label watchAdLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Label add10PriceLabel;
	public com.badlogic.gdx.scenes.scene2d.ui.Image watchAdButtonImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image add10CoinImage;
	public com.badlogic.gdx.scenes.scene2d.ui.Image add5ButtonImage;

}
