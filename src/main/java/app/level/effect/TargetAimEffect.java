/*
 * Decides whether the board view must scroll so that unfinished targets come into view. For each
 * pass-condition target it computes a candidate point from the tiles that carry that target. It
 * keeps the candidate that lowers x or y, and if the result is (0,0) the chain proceeds. Otherwise
 * it shows the board and moves it to that point, finishing through CloseThenRun and
 * ResetStageRunnable. Scrolling happens only when lastX or lastY is non-zero: along x for boards
 * wider than 8, otherwise along y for boards taller than 8.
 */
package app.level.effect;

import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.math.GridPoint2;

import app.game.special.element.BarrierElement;
import app.level.hud.CloseThenRun;
import app.level.hud.LevelBoard;
import app.level.target.TargetPair;
import app.chain.StepChain;
import app.match.board.BoardTile;
import app.match.board.LevelState2;
import app.match.board.MatchHelper;
import app.match.board.TileActor;
import app.match.board.UnderObjectActor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TargetAimEffect extends TileAnimation {

	public TargetAimEffect(LevelBoard controller) {
		super(controller);
		priority = 120;
	}

	@Override
	public void execute(final Map<String, Object> params, final StepChain chain) {
		// Starting at Integer.MAX_VALUE makes the first target's candidate always replace this
		// point.
		GridPoint2 targetPoint = new GridPoint2(Integer.MAX_VALUE, Integer.MAX_VALUE);;
		for (TargetPair tps : state.passCondition.getTargets()) {
			// A candidate left at 0 on an axis asks for no scroll along that axis for this target.
			GridPoint2 point = new GridPoint2(0, 0);
			// One-character types are tile codes, looked up on the board through getTilesByCode.
			if (tps.type.length() == 1) {
				final String type = tps.type;
				// A target is skipped when the view origin is already (0,0) or its progress has
				// reached its target count.
				if(state.lastX != 0 || state.lastY != 0){
					final TargetPair tp = state.moveState.findTarget(type);
					if(tp!=null && tp.progress<tp.targetCount){
						MatchHelper zc = state.zoneController;
						List<BoardTile> tiles = zc.getTilesByCode(zc.board.elements, type);
						if(state.width>8){
							if(tiles.size()>0){
								// Let d be the distance from lastX to the rightmost matching
								// column. When d is less than 2, x becomes min(4-d, lastX). For
								// example, lastX 5 with column 6 gives d 1 and x 3, while column 9
								// gives d 4 and leaves x at 0.
								int col = maxByX(tiles).column;
								int d = col-state.lastX;
								if(d<2){
									point.x = 4-d<=state.lastX?4-d:state.lastX;
								}
							}else{
								// With no matching tiles, x becomes min(4, lastX), so lastX 7
								// gives 4.
								point.x = 4<=state.lastX?4:state.lastX;
							}
						}else if(state.height>8){
							if(tiles.size()>0){
								// Tall boards use the same rule along rows, taking the largest row
								// index.
								int row = maxByY(tiles).row;
								int d = row-state.lastY;
								if(d<2){
									point.y = 4-d<=state.lastY?4-d:state.lastY;
								}
							}else{
								point.y = 4<=state.lastY?4:state.lastY;
							}
						}
					}
				}
			} else if (tps.type.equals("tile")) {
				if(state.lastX != 0 || state.lastY != 0){
					TargetPair tp = state.moveState.findTarget("tile");
					if(tp!=null && tp.progress<tp.targetCount){
						MatchHelper  zc = state.zoneController;
						// Ice targets are flyer actors within the visible range whose iceLevel is
						// above zero.
						TileActor[][] tas = zc.board.flyers;
						List<TileActor> tiles = new ArrayList<TileActor>();
						LevelState2 board = zc.board;
						for (int row = board.lastY; row < board.viewHeight; row++) {
							for (int column = board.lastX; column < board.viewWidth; column++) {
								TileActor te = tas[row][column];
								if(te!=null && te.iceLevel>0){
									tiles.add(te);
								}
							}
						}
						
						if(state.width>8){
							if(tiles.size()>0){
								// This is an inline maximum by column, the TileActor counterpart
								// of maxByX.
								TileActor max = tiles.get(0);
								if(tiles.size()>1){
									for (int i = 1; i < tiles.size(); i++) {
										TileActor t =  tiles.get(i);
										max = t.column>max.column?t:max;
									}
								}
								int d = max.column-state.lastX;
								if(d<2){
									point.x = 4-d<=state.lastX?4-d:state.lastX;
								}
							}else{
								point.x = 4<=state.lastX?4:state.lastX;
							}
						}else if(state.height>8){
							if(tiles.size()>0){
								TileActor max = tiles.get(0);
								if(tiles.size()>1){
									for (int i = 1; i < tiles.size(); i++) {
										TileActor t =  tiles.get(i);
										max = t.row>max.row?t:max;
									}
								}
								int d = max.row-state.lastY;
								if(d<2){
									point.y = 4-d<=state.lastY?4-d:state.lastY;
								}
							}else{
								point.y = 4<=state.lastY?4:state.lastY;
							}
						}
					}
				}
				
			} else if (tps.type.equals("frozen")) {
				if(state.lastX != 0 || state.lastY != 0){
					TargetPair tp = state.moveState.findTarget("frozen");
					if(tp!=null && tp.progress<tp.targetCount){
						// Frozen targets are visible tiles that carry a cover.
						BoardTile[][] tas = state.elements;
						List<BoardTile> tiles = new ArrayList<BoardTile>();
						for (int row = state.lastY; row < state.viewHeight; row++) {
							for (int column = state.lastX; column < state.viewWidth; column++) {
								BoardTile te = tas[row][column];
								if(te!=null && te.cover!=null){
									tiles.add(te);
								}
							}
						}
						
						if(state.width>8){
							if(tiles.size()>0){
								int col = maxByX(tiles).column;
								int d = col-state.lastX;
								if(d<2){
									point.x = 4-d<=state.lastX?4-d:state.lastX;
								}
							}else{
								point.x = 4<=state.lastX?4:state.lastX;
							}
						}else if(state.height>8){
							if(tiles.size()>0){
								int row = maxByY(tiles).row;
								int d = row-state.lastY;
								if(d<2){
									point.y = 4-d<=state.lastY?4-d:state.lastY;
								}
							}else{
								point.y = 4<=state.lastY?4:state.lastY;
							}
						}
					}
				}
				
			} else if (tps.type.equals("lock")) {
				if(state.lastX != 0 || state.lastY != 0){
					TargetPair tp = state.moveState.findTarget("lock");
					if(tp!=null && tp.progress<tp.targetCount){
						// Lock targets are visible tiles that carry an arrow.
						BoardTile[][] tas = state.elements;
						List<BoardTile> tiles = new ArrayList<BoardTile>();
						for (int row = state.lastY; row < state.viewHeight; row++) {
							for (int column = state.lastX; column < state.viewWidth; column++) {
								BoardTile te = tas[row][column];
								if(te!=null && te.arrow!=null){
									tiles.add(te);
								}
							}
						}
						if(state.width>8){
							if(tiles.size()>0){
								int col = maxByX(tiles).column;
								int d = col-state.lastX;
								if(d<2){
									point.x = 4-d<=state.lastX?4-d:state.lastX;
								}
							}else{
								point.x = 4<=state.lastX?4:state.lastX;
							}
						}else if(state.height>8){
							if(tiles.size()>0){
								int row = maxByY(tiles).row;
								int d = row-state.lastY;
								if(d<2){
									point.y = 4-d<=state.lastY?4-d:state.lastY;
								}
							}else{
								point.y = 4<=state.lastY?4:state.lastY;
							}
						}
					}
				}
				
			} else if (tps.type.equals("barrier")) {
				if(state.lastX != 0 || state.lastY != 0){
					TargetPair tp = state.moveState.findTarget("barrier");
					if(tp!=null && tp.progress<tp.targetCount){
						MatchHelper zc = state.zoneController;
						// Barrier targets come from getTilesByClass rather than from a scan of the
						// visible range.
						List<BoardTile> tiles = zc.getTilesByClass(BarrierElement.class);
						if(state.width>8){
							if(tiles.size()>0){
								int col = maxByX(tiles).column;
								int d = col-state.lastX;
								if(d<2){
									point.x = 4-d<=state.lastX?4-d:state.lastX;
								}
							}else{
								point.x = 4<=state.lastX?4:state.lastX;
							}
						}else if(state.height>8){
							if(tiles.size()>0){
								int row = maxByY(tiles).row;
								int d = row-state.lastY;
								if(d<2){
									point.y = 4-d<=state.lastY?4-d:state.lastY;
								}
							}else{
								point.y = 4<=state.lastY?4:state.lastY;
							}
						}
					}
				}
				
			}  else if (PassConditionType.findMaps.getType().equals(tps.type)) {
				if(state.lastX != 0 || state.lastY != 0){
					TargetPair tp = state.moveState.findTarget(PassConditionType.findMaps.type);
					// This target is checked only for existence, not for progress.
					if(tp!=null){
						UnderObjectActor[][] tas = state.grounds;
						List<UnderObjectActor> tiles = new ArrayList<UnderObjectActor>();
						LevelState2 board = state;
						for (int row = board.lastY; row < board.viewHeight; row++) {
							for (int column = board.lastX; column < board.viewWidth; column++) {
								UnderObjectActor te = tas[row][column];
								if(te!=null){
									tiles.add(te);
								}
							}
						}
						// Only an empty visible ground range sets a candidate, reaching up to 8
						// cells back: min(8, lastX) or min(8, lastY).
						if(tiles.isEmpty()){
							if (state.width > 8) {
								point.x = 8<=state.lastX?8:state.lastX;
							}else if (state.height > 8) {
								point.y = 8<=state.lastY?8:state.lastY;
							}
						}
					}
				}
			}
			// A candidate replaces the current point when either coordinate is smaller. For
			// example, current (3,0) with candidate (0,2) becomes (0,2).
			if(point.x<targetPoint.x || point.y<targetPoint.y){
				targetPoint.x = point.x;
				targetPoint.y = point.y;
			}
		}
		// MAX_VALUE survives only when there were no targets at all, and that case counts as no
		// scroll.
		if(targetPoint.x==Integer.MAX_VALUE){ 
			targetPoint.x = 0;
		}
		if(targetPoint.y==Integer.MAX_VALUE){ 
			targetPoint.y = 0;
		}
		
		// A result of (0,0) means there is nothing to scroll, so the chain continues directly.
		// Otherwise the board is shown and moved, with CloseThenRun wrapping ResetStageRunnable as
		// the completion.
		if(targetPoint.x==0 && targetPoint.y==0){
			chain.proceed(params);
		}else{
			ResetStageRunnable onMoved = new ResetStageRunnable(this);
			controller.showBoard();
			controller.moveBoard(targetPoint.x, targetPoint.y, new CloseThenRun(controller, onMoved));
		}
	}
	
	/**
	 * Returns the tile with the largest column, keeping the earlier tile on ties. The list must
	 * not be empty, or get(0) throws.
	 */
	public final BoardTile maxByX(List<BoardTile> tiles){
		BoardTile max = tiles.get(0);
		if(tiles.size()>1){
			for (int i = 1; i < tiles.size(); i++) {
				BoardTile t =  tiles.get(i);
				max = t.column>max.column?t:max;
			}
		}
		return max;
	}
	
	/**
	 * Returns the tile with the largest row, keeping the earlier tile on ties. The list must not
	 * be empty.
	 */
	public final BoardTile maxByY(List<BoardTile> tiles){
		BoardTile max = tiles.get(0);
		if(tiles.size()>1){
			for (int i = 1; i < tiles.size(); i++) {
				BoardTile t =  tiles.get(i);
				max = t.row>max.row?t:max;
			}
		}
		return max;
	}
}
