/*
 * Chain step that acts on the first bad element the zone controller reports. In phase 3 it leaves
 * a badBarrier in its cell and moves it onto a random adjacent magic element, proceeding when the
 * slide ends, or at once if there is no magic neighbour. In phase 1 it resets crushStep, plays the
 * revive animation and proceeds at once. Any other phase, or no bad element, just proceeds.
 */
package app.level.effect;

import app.chain.StepChain;
import app.game.element.draw.AnimatedElement;
import app.game.special.element.BadElement;
import app.game.special.element.MagicElement;
import app.game.special.element.OptionalRunnable;
import app.level.hud.LevelBoard;
import app.match.board.BoardTile;
import app.media.AudioManager;

import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.List;
import java.util.Map;

/**
 * Lets the bad element move onto a neighbouring magic element, leaving a
 * barrier behind, or revive it.
 */
public class BadTileAnimation extends TileAnimation {
	public BadTileAnimation(LevelBoard controller) {
		super(controller);
		// Order value of this step, also written to state.stepCount whenever a bad element exists.
		priority = 60;
	}
	
	@Override
	public void execute(Map<String, Object> params, StepChain chain) {
		List<BoardTile> badTiles=  state.zoneController.getTilesByType(ElementType.bad);
		BadElement bad = null;
		// Only the first reported bad element is handled on each pass.
		if(badTiles.size()>0)bad = (BadElement) badTiles.get(0);
		if(bad!=null) {
			state.stepCount = priority;
			if(bad.phase == 3) {
				BadMoveDoneCallback cb = new BadMoveDoneCallback(this, chain, params);
				BoardTile down = bad.getNeighbor(Direction.bottom);
				BoardTile top = bad.getNeighbor(Direction.top);
				BoardTile left = bad.getNeighbor(Direction.left);
				BoardTile right = bad.getNeighbor(Direction.right);
				// Neighbours are checked bottom, top, left, right, and null or non-magic ones are
				// skipped, so candidates holds zero to four tiles.
				Array<BoardTile> candidates = new Array<BoardTile>(4);
				if(down!=null && down instanceof MagicElement) {
					candidates.add(down);
				}
				if(top!=null && top instanceof MagicElement) {
					candidates.add(top);
				}
				if(left!=null && left instanceof MagicElement) {
					candidates.add(left);
				}
				if(right!=null && right instanceof MagicElement) {
					candidates.add(right);
				}
				BoardTile swapTo = null;
				if(candidates.size>0) {
					swapTo = candidates.random();
				}

				if(swapTo!=null) {
					AnimatedElement animeElem = bad.animationState;
					animeElem.setAnimation(0, "doBad", false);
					animeElem.addAnimation(0, "idle", true, 0);
					AudioManager.playSound("sound.bad.dobad");
					
					// The barrier is placed before column and row change, so it lands in the cell
					// being left.
					bad.context.placeElement(bad.column, bad.row, ElementType.badBarrier.code);
					
					swapTo.remove();
					bad.column = swapTo.column;
					bad.row = swapTo.row;
					bad.board.setElement(swapTo.column, swapTo.row, bad);
					// Cells are 86 units apart, so a target at column 3, row 2 slides to (258,
					// 172) over 0.3 s. The callback is wrapped with the bad element in an
					// OptionalRunnable that runs after the slide.
					bad.addAction(Actions.sequence(
							Actions.moveTo(swapTo.column * 86.0f, swapTo.row * 86.0f, 0.3f)
							, Actions.run(new OptionalRunnable(bad, cb))));
				}else {
					cb.run();
				}
			}
			else if(bad.phase == 1) {
				BadReviveDoneCallback cb = new BadReviveDoneCallback(this, chain, params);
				bad.crushStep = 0;
				AnimatedElement animeElem = bad.animationState;
				animeElem.setAnimation(0, "relive", false);
				animeElem.addAnimation(0, "idle", true, 0);
				AudioManager.playSound("sound.bad.revert");
				{
					// The chain resumes at once, without waiting for the relive animation.
					cb.run();
				}
			}
			else {
				chain.proceed(params);
			}
		} else {
			chain.proceed(params);
		}
	}

}
