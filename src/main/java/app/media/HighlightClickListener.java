/*
 * Tints the button's image light gray while a press the base ClickListener accepts is held, and
 * back to white on touchUp. Both overrides still call the base methods, so click tracking and
 * clicked events are unchanged.
 */
package app.media;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class HighlightClickListener extends ClickListener {
	public final ImageButton button;

	public HighlightClickListener(final ImageButton button) {
		this.button=button;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		final boolean handled=super.touchDown(event, x, y, pointer, button);
		if (handled) this.button.getImage().setColor(Color.LIGHT_GRAY);
		return handled;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		this.button.getImage().setColor(Color.WHITE);
		super.touchUp(event, x, y, pointer, button);
	}
}
