/*
 * Shows a centred toast with an icon and a message, and then removes it on its own. The
 * constructor copies the "toast" layout and binds its label, background and icon. setMessage()
 * sizes the panel around the text. show() adds it to the stage and plays a scale-and-fade in, a
 * hold and a scale-and-fade out before removal. Call setMessage() before show() so the size used
 * for centring is final.
 */
package e.a.m1.effect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import app.media.GroupCopier;
import app.media.UiUtils;
import app.ui.LabelIconPanel;

public class ToastView extends Group {
	public float showDuration = 1.5f;
	public float fadeDuration = 0.3f;
	public LabelIconPanel views = new LabelIconPanel();

	public ToastView() {
		GroupCopier.copyStateFromPath(this, "toast");
		views.textLabel = findActor("textLabel");
		views.bgImage = findActor("bg");
		views.image = findActor("img");
	}

	public ToastView setMessage(String message){
		views.textLabel.setWrap(false);
		views.textLabel.setText(message);
		// Text width is clamped to 300..500. Past 500 the label wraps at 500 and its height is
		// measured again; a 650-wide message becomes 500 wide and two or more lines tall.
		float width = views.textLabel.getPrefWidth();
		float height = views.textLabel.getPrefHeight();
		width = Math.max(width, 300f);
		if(width > 500){
			width = 500;
			views.textLabel.setWrap(true);
			views.textLabel.setWidth(width);
			height = views.textLabel.getPrefHeight();
		}
		height = Math.max(height, 80f);

		// The value serves as a 100-unit left margin for the icon. A 200x30 message gives a 300x80
		// text area inside a 440x160 panel.
		float duration = 100f;
		setSize(width + duration + 40f, height + 40f + 40f);
		views.bgImage.setSize(getWidth(), getHeight());
		views.textLabel.setSize(width, height);

		views.textLabel.setPosition(duration, getHeight()/2f - views.textLabel.getHeight()/2f);
		// Only the icon's y is set; its x comes from the copied layout.
		views.image.setY(getHeight()/2f - views.image.getHeight()/2f);

		return this;
	}

	public void showWarning(Stage stage){
		views.image.setDrawable(UiUtils.createDrawable("core/toastWarn"));
		show(stage);
	}

	/**
	 * A null stage shows nothing. With the defaults the toast lasts 0.3 + 1.5 + 0.3 = 2.1 s.
	 */
	public void show(Stage stage){
		if(stage != null){
			setPosition(stage.getWidth()/2f, stage.getHeight()/2f, Align.center);
			stage.addActor(this);
			// Color.CLEAR starts the alpha at 0 so the alpha action fades the toast in.
			setColor(Color.CLEAR);
			setScale(0.9f);
			addAction(Actions.sequence(
					Actions.parallel(
							Actions.scaleTo(1f, 1f, fadeDuration, Interpolation.pow2In),
							Actions.alpha(1f, fadeDuration, Interpolation.pow2In)
					),
					Actions.delay(showDuration),
					Actions.parallel(
							Actions.scaleTo(0.9f, 0.9f, fadeDuration, Interpolation.pow2Out),
							Actions.alpha(0f, fadeDuration, Interpolation.pow2Out)
					),
		            Actions.removeActor()
		    ));
		}
	}
}
