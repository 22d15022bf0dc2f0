/*
 * Base for ordered chain steps that animate board tiles. The constructor caches the LevelBoard,
 * its levelState and its touchController for subclasses. pairNeighbors maps tiles to random
 * neighbours that pass a TileFilter. moveAll then swaps each mapped pair and runs one callback at
 * the end.
 */
package app.level.effect;

import app.chain.OrderedStep;
import app.level.hud.LevelBoard;
import app.match.board.BoardTile;
import app.match.board.LevelState2;
import e.a.k1.b.rule.Callback;

import cn.lorrolix.match3.core.enums.Direction;

import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base step for board animations, with helpers to swap tiles with neighbours.
 */
public abstract class TileAnimation extends OrderedStep {
	public LevelBoard controller;
	public LevelState2 state;
	public Callback board;

	public TileAnimation(LevelBoard controller) {
		this.controller = controller;
		state = controller.levelState;
		board = controller.touchController;
	}
	
	/** Pairs each tile with a random accepted neighbour; a neighbour is used at most once. */
	public Map<BoardTile, BoardTile> pairNeighbors(List<BoardTile> elements, TileFilter f) {
		// Neighbours are tried top, bottom, left, right. The used list is shared across all
		// elements, so a filter that checks it, as MatchableFilter does, stops a tile from being
		// picked twice. An element with no accepted neighbour gets no entry.
		Map<BoardTile, BoardTile> swapMap = new HashMap<BoardTile, BoardTile>(4);
		ArrayList<BoardTile> used = new ArrayList<BoardTile>(4);
		Array<BoardTile> candidates = new Array<BoardTile>(4);
		for(BoardTile e : elements) {
			candidates.clear();
			
			BoardTile t = e.getNeighbor(Direction.top);
			BoardTile down = e.getNeighbor(Direction.bottom);
			BoardTile l = e.getNeighbor(Direction.left);
			BoardTile r = e.getNeighbor(Direction.right);
			
			if(f.accept(t, used)) {
				candidates.add(t);
			}
			if(f.accept(down, used)) {
				candidates.add(down);
			}
			if(f.accept(l, used)) {
				candidates.add(l);
			}
			if(f.accept(r, used)) {
				candidates.add(r);
			}
			if(candidates.size>0) {
				BoardTile swapTo = candidates.random();
				used.add(swapTo);
				swapMap.put(e, swapTo);
			}
		}
		return swapMap;
	}
	/**
	 * Swaps start in keySet order and position counts them from 1, so with three pairs the
	 * callback runs when the third swap completes. An empty map never runs the callback.
	 */
	public void moveAll(final Map<BoardTile, BoardTile> swapMap, final Runnable callback) {
		int i = 0;
		for(final BoardTile e : swapMap.keySet()) {
			BoardTile to = swapMap.get(e);
			final int position = ++i;
			e.swapWith(to, new Runnable() {
				public void run() {
					e.toFront();
					if(position==swapMap.size()) {
						if(callback!=null)
							callback.run();
					}
				}
			});
		}
	}
	/**
	 * Decides whether a neighbouring tile may be used as a swap target.
	 */
	public interface TileFilter {
		boolean accept(BoardTile tile, List<BoardTile> used);
	}
}
