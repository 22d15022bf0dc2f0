/*
 * Holds seven actor references for a gift popup, filled by name from a root group through
 * bindActors. The fields stay null until that call.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class GiftPopup {
	public com.badlogic.gdx.scenes.scene2d.Group animationGroup;
	public com.badlogic.gdx.scenes.scene2d.Group giftGroup;
	public com.badlogic.gdx.scenes.scene2d.Group titleGroup;
	public app.spine.widget.LabelButton nextButton;
	public app.spine.widget.LabelButton openButton;
	public com.badlogic.gdx.scenes.scene2d.ui.Label titleLabel;
	public app.spine.widget.SpineActor giftActor;

	/**
	 * Each findActor searches the root's children and then their descendants by name, and yields
	 * null when nothing matches. A match whose type differs from the field's type throws
	 * ClassCastException on assignment.
	 */
	public void bindActors (Group root) {
		this.animationGroup = root.findActor("animationGroup");
		this.giftGroup = root.findActor("giftGroup");
		this.titleGroup = root.findActor("titleGroup");
		Image watchAd = root.findActor("watchAd");
		this.nextButton = root.findActor("next");
		this.openButton = root.findActor("open");
		this.titleLabel = root.findActor("titleLabel");
		this.giftActor = root.findActor("gift");
	}

}
