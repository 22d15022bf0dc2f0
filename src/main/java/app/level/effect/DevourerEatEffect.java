/*
 * Lets one devourer eat a neighbour per pass. It gathers visible devourers with no arrow, no cover
 * and neither blocker, then pairs each with an acceptable neighbour through pairNeighbors and
 * FreeTilePredicate. It picks one pair at random and schedules DevourerSpawnRunnable, which
 * finishes via CompletionRunnable. With no devourer or no pair, the chain proceeds at once.
 */
package app.level.effect;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.chain.StepChain;
import app.game.special.element.DevourerElement;
import app.game.special.element.DevourerSpawnRunnable;
import app.level.hud.LevelBoard;
import app.match.board.BoardTile;
import app.match.board.LevelState2;
import app.media.AudioManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DevourerEatEffect extends TileAnimation {

	public DevourerEatEffect(LevelBoard controller) {
		super(controller);
		priority = 30;
	}

	@Override
	public void execute(final Map<String, Object> params, final StepChain callback) {
		BoardTile[][] tiles = state.elements;
		List<BoardTile> targetFuse = new ArrayList<BoardTile>();
		LevelState2 board = state;
		for (int row = board.lastY; row < board.viewHeight; row++) {
			for (int column = board.lastX; column < board.viewWidth; column++) {
				BoardTile t = tiles[row][column];
				if (t != null && t instanceof DevourerElement) {
					if (t.arrow == null && t.cover == null && t.getFirstBlocker() == null
							&& t.getSecondBlocker() == null) {
						targetFuse.add(t);
					}
				}
			}
		}
		if (targetFuse.size() > 0) {
			// Keys are devourers, and each value is the tile that devourer would eat.
			Map<BoardTile,BoardTile> map = pairNeighbors(targetFuse, new FreeTilePredicate(this));
			if(map.size()>0){
				List<BoardTile> fuses = new ArrayList<BoardTile>(map.keySet());
				int s = fuses.size();
				// MathUtils.random(0, s - 1) is inclusive at both ends, so with s = 3 any of
				// indexes 0, 1 or 2 can be picked.
				BoardTile fuse = fuses.get(MathUtils.random(0, s - 1));
				DevourerElement devourer = (DevourerElement) fuse;
				BoardTile t = map.get(fuse);
				CompletionRunnable completion = new CompletionRunnable(this,callback,params);
				AudioManager.playSound("sound.devourer.eat");
				// The target's coordinates are read now and passed to the spawn task, which runs
				// 0.4 seconds later.
				int column = t.column;
				int row = t.row;
				devourer.addAction(Actions.delay(0.4f, Actions.run(new DevourerSpawnRunnable(devourer, column, row, t, completion))));
			}else{
				callback.proceed(params);
			}
		} else {
			callback.proceed(params);
		}
	}

}
