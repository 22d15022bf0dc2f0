/*
 * Refills empty board cells and animates the result. Each per-cell grid entry is either an "x,y"
 * source coordinate or a name marking a spawn point. dropFromAbove fills one hole per call, by
 * spawning a piece or by pulling a tile from the source its drops entry names. matches repeats
 * that call, then slides tiles in from the diagonal sources, refilling after each slide. Moved and
 * new tiles gather in the board's removedElements list with pending move steps, which matches
 * turns into delayed actor sequences ending in DropCellTaskB.
 */
package app.board.actions;

import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;

import e.a.k1.b.rule.StringPredicate;
import app.level.data.ItemInfo;
import app.level.hud.LevelBoard;
import app.match.board.BoardTile;
import app.match.board.DropCellTaskB;
import app.match.board.LevelState2;
import app.scene.actions.ElementMoveAction;

import java.util.List;

public class MoveResolver implements StringPredicate
{
	public LevelState2 board;

	public LevelBoard context;

	// locations for cells to drop at different directions
	public String[][] drops, dropLTs, dropRTs, dropOthers;
	
	/**
	 * The four grids are read from the level data once. Each is indexed as grid[c][r], and a null
	 * grid reads as having no entries.
	 */
	public MoveResolver(LevelBoard context) {
		this.context = context;
		this.board = context.levelState;
		
		drops = board.levelData.getDrops();
		dropLTs = board.levelData.getDropLTs();
		dropRTs = board.levelData.getDropRTs();
		dropOthers = board.levelData.getDropOthers();
	}
		

	/**
	 * The leading loop repeats dropFromAbove because each call fills at most one hole. The method
	 * returns true when removedElements is non-empty at the end and false otherwise; that list is
	 * not cleared here.
	 */
	@Override
	public boolean matches(String sequenceName)
	{
		// drop new cells at locations where there are holes
		while( dropFromAbove(sequenceName) )
		{
		};
		
		// Each pass scans rows from viewHeight-1 down to lastY and columns from 0 to width-1. The
		// first empty cell with a usable diagonal source gets one slide, and the scan then
		// restarts; the loop ends after a pass that slides nothing.
		boolean changed;
		do
		{
			changed = false;

			// then slide cells in from the diagonal sources
			BoardTile[][] lb = board.elements;
			List<BoardTile> removedCells = board.removedElements;
			
			outter:
			for(int c=board.viewHeight-1 ; c>=board.lastY ; c--)
			{
				for(int r=0 ; r<board.width; r++)
				{
					if( board.getElement(r, c)==null )
					{
						ItemInfo lt = coordAt(r, c, dropLTs);
						ItemInfo rt = coordAt(r, c, dropRTs); 
						// A diagonal source counts only if its entry is a coordinate, a tile is
						// there and isBomb() is true for it. When both sides count,
						// MathUtils.randomBoolean picks the side.
						if( lt != null && tileAt(lb, lt)!=null && tileAt(lb, lt).isBomb() &&
								rt != null && tileAt(lb, rt)!=null && tileAt(lb, rt).isBomb() )
						{
							if( MathUtils.randomBoolean() )
							{
								BoardTile b2 = tileAt(lb, lt);
								int oldColumn = b2.column;
								int oldRow = b2.row;
								String old = dropOtherAt(oldColumn, oldRow);
								String now = dropOtherAt(r, c);
								b2.row = c;
								b2.column = r;
								
								board.setElement(r, c, b2);
								board.setElement(lt.x, lt.y, null);
					        	
					        	// If both the old and the new cell have a dropOthers entry, the
					        	// tile gets a swap animation carrying both strings. Otherwise it
					        	// gets a plain move; for example, (2,5) to (3,4) gives
					        	// rightBottom.
					        	if( old!=null && now!=null )
					        	{
					        		b2.addSwapAnimation(oldColumn, oldRow, r, c, old, now);
					        	}
					        	else
					        	{
					        		b2.addMove(directionBetween(lt.x, lt.y, r, c));
					        	}
					        	
								if( !removedCells.contains(b2) )
								{
									removedCells.add(b2);
								}
								// Refilling straight drops right away fills the hole the slide
								// left at its source before the next scan looks for empty cells.
								while( dropFromAbove(sequenceName) )
								{
								};
								changed = true;
							}
							else
							{
								BoardTile b2 = tileAt(lb, rt);
								int oldColumn = b2.column;
								int oldRow = b2.row;
								String old = dropOtherAt(oldColumn, oldRow);
								String now = dropOtherAt(r, c);
								b2.row = c;
								b2.column = r;
								
								board.setElement(r, c, b2);
								board.setElement(rt.x, rt.y, null);

								if( old!=null && now!=null )
					        	{
					        		b2.addSwapAnimation(oldColumn, oldRow, r, c, old, now);
					        	}
					        	else
					        	{
					        		b2.addMove(directionBetween(rt.x, rt.y, r, c));
					        	}
								
								if( !removedCells.contains(b2) )
								{
									removedCells.add(b2);
								}
								while( dropFromAbove(sequenceName) )
								{
								};
								changed = true;
							}
							// The board has just changed, so the scan restarts from its first row
							// instead of continuing over stale positions.
							break outter;
						}

						if( lt != null && tileAt(lb, lt)!=null && tileAt(lb, lt).isBomb() )
						{
							BoardTile b2 = tileAt(lb, lt);
							int oldColumn = b2.column;
							int oldRow = b2.row;
							String old = dropOtherAt(oldColumn, oldRow);
							String now = dropOtherAt(r, c);
							b2.row = c;
							b2.column = r;
							
							board.setElement(r, c, b2);
							board.setElement(lt.x, lt.y, null);
				        	
				        	if( old!=null && now!=null )
				        	{
				        		b2.addSwapAnimation(oldColumn, oldRow, r, c, old, now);
				        	}
				        	else
				        	{
				        		b2.addMove(directionBetween(lt.x, lt.y, r, c));
				        	}
				        	
							if( !removedCells.contains(b2) )
							{
								removedCells.add(b2);
							}
							while( dropFromAbove(sequenceName) )
							{
							};
							changed = true;
							break outter;
						}
						
						if( rt != null && tileAt(lb, rt)!=null && tileAt(lb, rt).isBomb() )
						{
							BoardTile b2 = tileAt(lb, rt);
							int oldColumn = b2.column;
							int oldRow = b2.row;
							String old = dropOtherAt(oldColumn, oldRow);
							String now = dropOtherAt(r, c);
							b2.row = c;
							b2.column = r;
							
							board.setElement(r, c, b2);
							board.setElement(rt.x, rt.y, null);
				        	
				        	if( old!=null && now!=null )
				        	{
				        		b2.addSwapAnimation(oldColumn, oldRow, r, c, old, now);
				        	}
				        	else
				        	{
				        		b2.addMove(directionBetween(rt.x, rt.y, r, c));
				        	}
				        	
							if( !removedCells.contains(b2) )
							{
								removedCells.add(b2);
							}
							while( dropFromAbove(sequenceName) )
							{
							};
							changed = true;
							break outter;
						}
					}
				}
			}
			
		}while( changed );

		
		List<BoardTile> removedCells = board.removedElements;
		if( removedCells!=null && removedCells.size()>0 )
		{

			int maxTotalDepth = 0;

			for(BoardTile c:removedCells)
			{
				// count how far each cell falls
				int totalDepth = 0;
				ItemInfo di = this.coordAt(c.column, c.row, drops);
				ItemInfo dj = this.coordAt(c.column, c.row, dropLTs);
				ItemInfo dk = this.coordAt(c.column, c.row, dropRTs);
				ItemInfo here = null;
				// Depth counts the coordinate hops back from the tile's cell, trying the drops
				// entry first, then dropLTs, then dropRTs, until none of the three holds a
				// coordinate. A cell with no coordinate entry has depth 0.
				while( (di!=null && di.name==null) || (dj!=null && dj.name==null) || (dk!=null && dk.name==null) )
				{
					if( di!=null && di.name==null )
					{
						here = di;
					}
					else if( dj!=null && dj.name==null )
					{
						here = dj;
					}
					else if( dk!=null && dk.name==null )
					{
						here = dk;
					}
					
					di = this.coordAt(here.x, here.y, drops);
					dj = this.coordAt(here.x, here.y, dropLTs);
					dk = this.coordAt(here.x, here.y, dropRTs);
					totalDepth ++;
				}
				c.fallCount = totalDepth;
				if( totalDepth > maxTotalDepth )
				{
					maxTotalDepth = totalDepth;
				}
			}
			
			for(BoardTile c:board.removedElements)
			{
				// Depths are inverted so the deepest chain starts first. Depths 3, 1 and 0 give
				// fallCount 0, 2 and 3, which means start delays of 0, 0.08 and 0.12 seconds.
				c.fallCount = maxTotalDepth-c.fallCount;
			}
			
			
			for(BoardTile c:board.removedElements)
			{
				if( c.pendingActions.size()<1 )
					continue;
				

				SequenceAction sa = new SequenceAction();
				ElementMoveAction ma;
				
				sa.addAction(Actions.delay(c.fallCount*0.04f));
				
				for(int i=0 ; i<c.pendingActions.size(); i++)
				{
					Action a = c.pendingActions.get(i);

					if( a instanceof BoardTile.MoveStep )
					{
						BoardTile.MoveStep move = (BoardTile.MoveStep) c.pendingActions.get(i);
						ma = new ElementMoveAction();
						
						// Consecutive move steps are chained: each ElementMoveAction after the
						// first is given the previous one. Any other action clears the link, so
						// the next move starts unlinked.
						if( i>0 && c.animationListener!=null )
						{
							ma.previous = c.animationListener;
						}
						
						ma.setPosition(move.getX(), move.getY());
						
						sa.addAction(ma);
						
						c.animationListener = ma;
					}
					else
					{
						c.animationListener = null;
						sa.addAction(a);
					}
				}

				// The last pending action is cast to MoveStep, so it must be one, and its
				// direction selects the landing squash.
				Direction lastMoveDirection = ((BoardTile.MoveStep)c.pendingActions.get(c.pendingActions.size()-1)).direction;
				// A vertical landing scales the tile to 1.4 by 0.6, then 0.8 by 1.2, then 1.1 by
				// 0.9, then back to 1, at 0.1 s per step (0.4 s in total). Left and right landings
				// swap the axes, and diagonal directions get no squash.
				if( lastMoveDirection == Direction.bottom )
				{
					c.setOrigin(43f, 0 );
					sa.addAction(Actions.sequence(
							Actions.scaleTo(1.4f,0.6f, 0.1f),
							Actions.scaleTo(0.8f,1.2f, 0.1f),
							Actions.scaleTo(1.1f,0.9f, 0.1f),
							Actions.scaleTo(1, 1, 0.1f)
							));
				}
				else if( lastMoveDirection == Direction.top )
				{
					c.setOrigin(43f, 86f );
					sa.addAction(Actions.sequence(
							Actions.scaleTo(1.4f,0.6f, 0.1f),
							Actions.scaleTo(0.8f,1.2f, 0.1f),
							Actions.scaleTo(1.1f,0.9f, 0.1f),
							Actions.scaleTo(1, 1, 0.1f)
							));
				}
				else if( lastMoveDirection == Direction.left )
				{
					c.setOrigin(0, 43f );
					sa.addAction(Actions.sequence(
							Actions.scaleTo(0.6f,1.4f, 0.1f),
							Actions.scaleTo(1.2f,0.8f, 0.1f),
							Actions.scaleTo(0.9f,1.1f, 0.1f),
							Actions.scaleTo(1, 1, 0.1f)
							));
				}
				else if( lastMoveDirection == Direction.right )
				{
					c.setOrigin(86f, 43f );

					sa.addAction(Actions.sequence(
							Actions.scaleTo(0.6f,1.4f, 0.1f),
							Actions.scaleTo(1.2f,0.8f, 0.1f),
							Actions.scaleTo(0.9f,1.1f, 0.1f),
							Actions.scaleTo(1, 1, 0.1f)
							));
				}
				
				// DropCellTaskB runs last, after the delay, the moves and the squash.
				sa.addAction(Actions.run(new DropCellTaskB(c)));
				
				c.addAction(sa);
			}
		
			return true;
		}
		else
		{
			return false;
		}
		
	
	}
	
	/**
	 * Fills at most one empty cell and returns true, or returns false when no cell in rows lastY
	 * to viewHeight-1 and columns lastX to viewWidth-1 can be filled. Every call rescans from the
	 * first row, so callers loop until it returns false.
	 */
	public boolean dropFromAbove(String seq)
	{
		
		// drop new cells at locations where there are holes
		BoardTile[][] lb = board.elements;
		List<BoardTile> removedCells = board.removedElements;
		
		for(int c=board.lastY; c<board.viewHeight; c++)
		{
			for(int r=board.lastX; r<board.viewWidth; r++)
			{
				if( board.getElement(r, c)==null )
				{
					ItemInfo ii = this.coordAt(r, c, drops);
					if( ii == null )
					{
						continue;
					}
					// A named entry is a spawn point: a new piece is built from the next sequence
					// name and the entry, and it moves in directionOf(entry).
					if( ii.name!=null )
					{
						BoardTile tile = context.createDirectionalPiece(r, c, pollSeq(seq), ii);
						
						context.elementBoard.addActorToLayer(tile);
						
			        	board.setElement(r, c, tile);
			        	
			        	removedCells.add(tile);
			        	
			        	tile.addMove(directionOf(ii));
			        	
						if( !removedCells.contains(tile) )
						{
							removedCells.add(tile);
						}
			        	return true;
					}
					else // change position
					{
						
						BoardTile oldTile = null;
						
						ItemInfo dropDir = this.coordAt(r, c, drops);
						if( dropDir!=null && dropDir.name==null )
						{
							// tile at the source cell
							oldTile = this.tileAt(lb, dropDir);
							
							// The source tile moves directly if isFrozen() is true for it. If it
							// is a dropableBlank instead, the walk follows drops coordinates
							// through further dropableBlank tiles, and the tile where the walk
							// stops is kept only if isFrozen() is true for it. Any other source
							// blocks the move.
							if( oldTile!=null && !oldTile.isFrozen() )
							{
								if( oldTile.elementType == ElementType.dropableBlank )
								{
									// from blank to blank to ...
									
									while( oldTile!=null )
									{
										dropDir = this.coordAt(oldTile.column,oldTile.row, drops);
										if( dropDir==null || dropDir.name!=null || oldTile.elementType != ElementType.dropableBlank )
										{
											break;
										}
										oldTile = this.tileAt(lb, dropDir);
									}

									if( oldTile==null || !oldTile.isFrozen() )
									{
										oldTile = null;
									}
								}
								else
								{
									oldTile = null;
								}
							}
						}
						
						// move the source tile into the hole
						if( oldTile != null )
						{
							int oldColumn = oldTile.column;
							int oldRow = oldTile.row;
							String old = dropOtherAt(oldColumn, oldRow);
							String now = dropOtherAt(r, c);
							
							// The source cell is emptied before the hole is filled, and the tile's
							// own column and row are then updated to match the grid.
							board.setElement(oldTile.column, oldTile.row, null);
							board.setElement(r, c, oldTile);
							oldTile.column = r;
							oldTile.row = c;
							
							if( old!=null && now!=null )
							{
								oldTile.addSwapAnimation(oldColumn, oldRow, r, c, old, now);
							}
							else
							{
								oldTile.addMove(directionBetween(oldColumn, oldRow, r, c));
							}
							
							if( !removedCells.contains(oldTile) )
							{
								removedCells.add(oldTile);
							}
							return true;
						}

						// otherwise spawn a new tile if the drop path above is empty
						boolean single = true;
						// With no tile to move, a piece is spawned only if every cell along the
						// drops coordinate chain is empty or holds a blank or dropableBlank tile,
						// and that cell's switch is not isBlank.
						ItemInfo dropN = this.coordAt(r, c, drops);
						while( dropN!=null && dropN.name==null )
						{
							BoardTile oldTile1 = board.getElement(dropN.x, dropN.y);
							if( oldTile1!=null )
							{
								ElementType type = oldTile1.elementType;
								if( type != ElementType.dropableBlank && type!=ElementType.blank )
								{
									single = false;
									break;
								}
							}
							if( board.getSwitch(dropN.x, dropN.y).isBlank )
							{
								single = false;
								break;
							}
							
							dropN = this.coordAt(dropN.x, dropN.y, drops);
						}
						
						if( single )
						{
							// single

								ItemInfo ii2 = this.coordAt(r, c, drops);
								// The piece uses the first named entry along the chain. If the
								// chain ends without one, source stays the first coordinate entry,
								// whose null name makes directionOf return bottom.
								ItemInfo source = ii2;
								while( ii2!=null )
								{
									if( ii2.name!=null )
									{
										source = ii2;
										break;
									}
									else
									{
										ii2 = this.coordAt(ii2.x, ii2.y, drops);
									}
								}

								BoardTile tile = context.createDirectionalPiece(r, c, pollSeq(seq), source);

								context.elementBoard.addActorToLayer(tile);
								
					        	board.setElement(r, c, tile);
					        	
					        	removedCells.add(tile);
					        	
					        	tile.addMove(directionOf(source));
					        	
								if( !removedCells.contains(tile) )
								{
									removedCells.add(tile);
								}
								
								return true;


						}
					}

				}
				
			}
		}
		
		return false;
	}
	/**
	 * Maps UP, DOWN, LEFT and RIGHT to top, bottom, left and right. Any other name, including
	 * null, gives bottom.
	 */
	public Direction directionOf(ItemInfo ii)
	{
		Direction moveDirection = Direction.bottom;
		
		if( "UP".equals(ii.name) )
		{
			moveDirection = Direction.top;
		}
		else if( "DOWN".equals(ii.name) )
		{
			moveDirection = Direction.bottom;
			
		}
		else if( "LEFT".equals(ii.name) )
		{
			moveDirection = Direction.left;
			
		}
		else if( "RIGHT".equals(ii.name) )
		{
			moveDirection = Direction.right;
		}
		
		return moveDirection;
	}
	
	
	/**
	 * Gives the direction from (x1,y1) to (x2,y2), with y growing toward the top. In the same
	 * column it returns top when y1<=y2 (identical points included) and bottom otherwise. In the
	 * same row it returns left or right by x. Otherwise it returns a diagonal; for example, (2,5)
	 * to (3,4) gives rightBottom.
	 */
	public Direction directionBetween(int x1, int y1, int x2, int y2)
	{
		Direction moveDirection = Direction.bottom;
		
		if( x1==x2 )
		{
			if( y1<=y2 )
				moveDirection = Direction.top;
		}
		else if( y1==y2 )
		{
			if( x1>x2 )
				moveDirection = Direction.left;
			else
				moveDirection = Direction.right;
		}
		else
		{
			// slant
			if( x1>x2 )
			{
				if( y1>y2 )
					moveDirection = Direction.leftBottom;
				else
					moveDirection = Direction.leftTop;
				
			}
			else if( x1<x2 )
			{
				if( y1>y2 )
					moveDirection = Direction.rightBottom;
				else
					moveDirection = Direction.rightTop;
			}
		}
		
		return moveDirection;
	}
	
	/**
	 * Reads grid[c][r]: a null grid, null or empty text gives null. Text with a comma is parsed
	 * from its first two parts, so "3,7" gives x=3 and y=7 with no name. Any other text sets only
	 * the name. Indices must lie inside the grid.
	 */
	public ItemInfo coordAt(int r, int c, String[][] drops)
	{
		if( drops == null )
		{
			return null;
		}
		
		String dd = drops[c][r];
		if( dd==null || "".equals(dd) )
		{
			return null;
		}
		else
		{
			ItemInfo im = new ItemInfo();
			if( dd.contains(",") )
			{
				String[] ab = dd.split(",");
				im.x = Integer.parseInt(ab[0]);
				im.y = Integer.parseInt(ab[1]);
			}
			else
			{
				
				im.name = dd;
			}
			return im;
		}
		
	}

	/**
	 * Returns the raw dropOthers text at grid[c][r], or null when that grid is absent.
	 */
	public String dropOtherAt(int r, int c)
	{
		return	dropOthers!=null ? dropOthers[c][r] : null;
	}
	
	/**
	 * Returns lb[y][x] for a coordinate entry. It gives null for a missing or named entry or for a
	 * position outside the array.
	 */
	public BoardTile tileAt(BoardTile[][] lb, ItemInfo ii)
	{
		if( ii==null || ii.name!=null )
		{
			return null;
		}
		
		int r = ii.x;
		int c = ii.y;
		return lb!=null && lb.length>c && lb[c]!=null && lb[c].length>r ? lb[c][r] : null;
	}
	
	/**
	 * A non-null seq is returned unchanged on every call. With a null seq, the level's sequence
	 * list is consumed from its head, and null is returned once the list is empty or missing.
	 */
	public String pollSeq(String seq)
	{
		if( seq!=null )
		{
			return seq;
		}
		else
		{
			List<String> seqs = board.levelData.getSeqsList();
			
			if( seqs!=null && seqs.size()>0 )
			{
				return seqs.remove(0);
			}
			else
			{
				return null;
			}
		}
	}
	
}
