package app.build.ui;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Taps the way the Stage does, without a screen: the actor under the stage point gets a touchDown
 * and a touchUp (the headless backend has no screen to map pointer coordinates from).
 */
public class Taps {

	public static void tap(Stage stage, float x, float y) {
		Actor target = stage.hit(x, y, true);
		if (target == null) {
			target = stage.getRoot();
		}
		target.fire(event(stage, InputEvent.Type.touchDown, x, y));
		target.fire(event(stage, InputEvent.Type.touchUp, x, y));
	}

	/** Taps the centre of the actor (the actor on top there gets the tap). */
	public static void tap(Actor actor) {
		Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(actor.getStage(), p.x, p.y);
	}

	public static void act(Stage stage, float seconds) {
		for (float t = 0; t < seconds; t += 1 / 30f) {
			stage.act(1 / 30f);
			stage.draw();
		}
	}

	static InputEvent event(Stage stage, InputEvent.Type type, float x, float y) {
		InputEvent e = new InputEvent();
		e.setStage(stage);
		e.setType(type);
		e.setStageX(x);
		e.setStageY(y);
		e.setPointer(0);
		e.setButton(0);
		return e;
	}
}
