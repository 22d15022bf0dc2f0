/*
 * Restarts every flash-carrying tile in the visible range and toggles each flash after 0.4
 * seconds. After 0.6 seconds it hands control back to the board through FinishRunnable. When no
 * tile has a flash, the chain proceeds at once.
 */
package app.level.effect;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.chain.StepChain;
import app.level.hud.LevelBoard;
import app.match.board.BoardTile;
import app.match.board.SwitchState;
import app.match.board.SwitchToggleTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivateTilesEffect extends TileAnimation {
	
	public ActivateTilesEffect(LevelBoard controller) {
		super(controller);
		priority = 110;
	}

	@Override
	public void execute(final Map<String, Object> params, final StepChain callback) {
		BoardTile[][] tiles = state.elements;
		List<BoardTile> targetFuse = new ArrayList<BoardTile>();
		// Rows lastY to viewHeight-1 and columns lastX to viewWidth-1 bound the scanned area.
		for (int row = state.lastY; row < state.viewHeight; row++) {
			for (int column = state.lastX; column < state.viewWidth; column++) {
				BoardTile t = tiles[row][column];
				if(t!=null && t.flash!=null){
					targetFuse.add(t);
				}
			}
		}
		if (targetFuse.size() > 0) {
			for (BoardTile t : targetFuse) {
				SwitchState flash = t.flash;
				flash.timer = 0;
				flash.animating = true;
				flash.board.addAction(Actions.delay(0.4f, Actions.run(new SwitchToggleTask(flash))));
			}
			// The 0.6 second delay outlasts the 0.4 second toggles, and this path ends through
			// FinishRunnable rather than the callback.
			controller.addAction(Actions.delay(0.6f, Actions.run(new FinishRunnable(this))));
		} else {
			callback.proceed(params);
		}
	}

}
