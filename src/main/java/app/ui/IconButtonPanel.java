package app.ui;

/**
 * Holder for LotteryView's actors: the remind image, the normal ImageButton (the layout spells it
 * "nomal") and the lock image; all start null.
 */
public class IconButtonPanel {
	public com.badlogic.gdx.scenes.scene2d.ui.Image remindImage;
	public com.badlogic.gdx.scenes.scene2d.ui.ImageButton normalButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Image lockImage;

}
