package app.ui;

/**
 * Holder for a shop screen. It keeps the root, overlay, content, header, list, popup, effect,
 * footer and tab groups, plus the settings, music, sound and close buttons. Every field starts
 * null.
 */
public class ShopPanel {
	public app.spine.anim.FrameAnimationActor panelController;
	public com.badlogic.gdx.scenes.scene2d.Group rootGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.Image overlayImage;
	public com.badlogic.gdx.scenes.scene2d.Group contentGroup;
	public com.badlogic.gdx.scenes.scene2d.Group headerGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton settingsButton;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton musicButton;
	public com.badlogic.gdx.scenes.scene2d.Group listGroup;
	public com.badlogic.gdx.scenes.scene2d.Group popupGroup;
	public com.badlogic.gdx.scenes.scene2d.Group effectGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton closeButton;
	public com.badlogic.gdx.scenes.scene2d.Group footerGroup;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton soundButton;
	public com.badlogic.gdx.scenes.scene2d.Group tabGroup;

}
