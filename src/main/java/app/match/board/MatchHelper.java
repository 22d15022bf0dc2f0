/*
 * Analyses and updates a match-three grid of BoardTile objects indexed as elements[row][col],
 * using a LevelState2 as the source of the live grid, its visible window and its start and end
 * points. Most scans take explicit bounds in which from_x and from_y are inclusive and to_x and
 * to_y are exclusive, and only tiles reported as stuck take part in matching and swapping.
 * findMatchGroups finds straight runs of three or more and joins crossing runs; expandGroups
 * widens those groups with tiles reached by chained specials and by neighbours of covered tiles;
 * classifyMatch turns a group's size and shape into the magic type it creates. resolveSwap handles
 * one swap of two tiles by combining or retargeting their specials, or by finding the straight
 * match each tile now makes. findSwapPairs lists swaps that would produce a match, and
 * pickHintIndex chooses one tile from a list. resolveSwap is the only method here that writes to
 * tiles, by replacing their specials and setting same-color targets.
 */
package app.match.board;

import app.level.data.SwapPair;
import app.game.special.element.CombineBlastElement;
import app.game.special.element.CombineUpgradeElement;
import app.game.special.element.MagicElement;
import app.board.magic.SameColorMagic;
import app.media.session.rpc.ActorLookup;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MatchHelper {

	/**
	 * Board whose elements, lastX/lastY to viewWidth/viewHeight window, startPoint/endPoint and
	 * getElementAt lookup are read below. Methods that take an elements argument scan that array
	 * instead of board.elements, though findSwapPairs still looks tiles up through this board.
	 */
	public LevelState2 board;

	/**
	 * Stores only the reference; nothing is scanned until a method runs, so each call sees the
	 * board's current grid.
	 */
	public MatchHelper (LevelState2 boardParam) {
		this.board = boardParam;
	}

	/**
	 * 检验列表是不是空
	 */
	public static boolean isNullOrEmpty (List<?> list) {
		// A null list counts as empty, so callers can pass the possibly null result of
		// findLinePartners without a separate check.
		if(null==list || list.size()<=0){
			return true;
		}
		return false;		
	}

	/**
	 * 检验列表是不是非空
	 */
	public static boolean isNotEmpty(List<?> list) {
		if(null!=list && list.size()>0){
			return true;
		}
		return false;	
	}

	
	/**
	 * 找出棋盘中所有可以互相交换位置的tile块
	 */	
	public List<SwapPair> findSwapPairs (BoardTile[][] elements, int from_x, int to_x, int from_y, int to_y) {
		// Collects candidate swaps tile by tile into localPairs and merges them into pairs at the
		// end. Note that elements is indexed [row][col] while board.getElementAt takes (elements,
		// col, row).
		List<SwapPair> pairs = new ArrayList<SwapPair>();
		for (int r = from_y; r < to_y; r++) {
			for (int c = from_x; c < to_x; c++) {
				BoardTile t = elements[r][c];
				// Only stuck tiles start a search; null cells and tiles that are not stuck produce
				// no pairs of their own, though they are still checked as neighbours of other
				// tiles.
				if(null!=t && t.isStuck()){
					ArrayList<SwapPair> localPairs=new ArrayList<SwapPair>();
					int col=t.getColumn();
					int row=t.getRow();					
					// Tiles with a special never look for three-in-a-row patterns. Any other
					// special pairs only with stuck orthogonal neighbours that also carry a
					// special, so two specials next to each other count as a move.
					if(t.getSpecialMagic()!=null && t.isStuck()){
						// A same-color special can be swapped with any stuck orthogonal neighbour
						// inside the bounds, giving up to four pairs, all with t as the first
						// element.
						if(t.getSpecialMagic().getMagicType()==MagicType.same){
							//同色魔法可与任意相邻块交换
							if(row+1 < to_y && null!=board.getElementAt(elements, col, row+1) && board.getElementAt(elements, col, row+1).isStuck()){
								localPairs.add(new SwapPair(t, board.getElementAt(elements, col, row+1)));									
							}
							if(row-1 >= from_y && null!=board.getElementAt(elements, col, row-1) && board.getElementAt(elements, col, row-1).isStuck()){
								localPairs.add(new SwapPair(t, board.getElementAt(elements, col, row-1)));									
							}								
							if(col+1 < to_x && null!=board.getElementAt(elements, col+1, row) && board.getElementAt(elements, col+1, row).isStuck()){
								localPairs.add(new SwapPair(t, board.getElementAt(elements, col+1, row)));										
							}
							if(col-1 >= from_x && null!=board.getElementAt(elements, col-1, row) && board.getElementAt(elements, col-1, row).isStuck() ){
								localPairs.add(new SwapPair(t, board.getElementAt(elements, col-1, row)));										
							}
						}else{
							//其他魔法只与魔法块相交换
							if(row+1 < to_y && null!=board.getElementAt(elements, col, row+1) && board.getElementAt(elements, col, row+1).getSpecialMagic()!=null
									&& board.getElementAt(elements, col, row+1).isStuck()){
								localPairs.add(new SwapPair(t, board.getElementAt(elements, col, row+1)));									
							}
							if(row-1 >= from_y && null!=board.getElementAt(elements, col, row-1) && board.getElementAt(elements, col, row-1).getSpecialMagic()!=null
									&& board.getElementAt(elements, col, row-1).isStuck()){
								localPairs.add(new SwapPair(t, board.getElementAt(elements, col, row-1)));									
							}							
							if(col+1 < to_x && null!=board.getElementAt(elements, col+1, row) && board.getElementAt(elements, col+1, row).getSpecialMagic()!=null
									&& board.getElementAt(elements, col+1, row).isStuck()){
								localPairs.add(new SwapPair(t, board.getElementAt(elements, col+1, row)));										
							}
							if(col-1 >= from_x && null!=board.getElementAt(elements, col-1, row) && board.getElementAt(elements, col-1, row).getSpecialMagic()!=null 
									&& board.getElementAt(elements, col-1, row).isStuck()){
								localPairs.add(new SwapPair(t, board.getElementAt(elements, col-1, row)));										
							}							
						}
					}else{
						//普通块：寻找交换后能形成三连的组合
						if(row+1 < to_y && null != board.getElementAt(elements, col, row+1) && board.getElementAt(elements, col, row+1).isStuck()){
								// Upward search, case one: the tile above has t's type, so a third
								// tile of that type must be brought into row+2, which has to be
								// passable and of another type. It can come from row+3 in the same
								// column or from either side of row+2. Example with t of type A at
								// row 0: rows 1 and 3 hold A and row 2 holds B, so swapping rows 2
								// and 3 lines up A in rows 0 to 2.
								if(board.getElementAt(elements, col, row+1).isSameType(t) && !board.getElementAt(elements, col, row+1).hasSameMagic()){
									//只考虑自由可通行块
									if(row+2 < to_y && null != board.getElementAt(elements, col, row+2) && board.getElementAt(elements, col, row+2).isPassable() && !board.getElementAt(elements, col, row+2).isSameType(t)){
										if(row+3 < to_y && board.getElementAt(elements, col, row+3) != null
												&& board.getElementAt(elements, col, row+3).isSameType(t)  && board.getElementAt(elements, col, row+3).isPassable() && board.getElementAt(elements, col, row+3).isStuck() && !board.getElementAt(elements, col, row+3).hasSameMagic()){
											localPairs.add(new SwapPair(elements[row+2][col], elements[row+3][col]));					
										}
										
										// Side candidates sit beside the gap cell; swapping one
										// into (col, row+2) completes the vertical line, so each
										// pair's first element is the gap tile.
										if(col+1 < to_x && board.getElementAt(elements, col+1, row+2) != null
												&& board.getElementAt(elements, col+1, row+2).isSameType(t)  && board.getElementAt(elements, col+1, row+2).isPassable() && board.getElementAt(elements, col+1, row+2).isStuck() && !board.getElementAt(elements, col+1, row+2).hasSameMagic()){
											localPairs.add(new SwapPair(elements[row+2][col], elements[row+2][col+1]));					
										}
										if(col-1 >= from_x && board.getElementAt(elements, col-1, row+2) != null
												&& board.getElementAt(elements, col-1, row+2).isSameType(t)  && board.getElementAt(elements, col-1, row+2).isPassable() && board.getElementAt(elements, col-1, row+2).isStuck() && !board.getElementAt(elements, col-1, row+2).hasSameMagic()){
											localPairs.add(new SwapPair(elements[row+2][col], elements[row+2][col-1]));		
										}
									}
								}else if(board.getElementAt(elements, col, row+1).isPassable()  && !board.getElementAt(elements, col, row+1).hasSameMagic()){
									// Case two: the tile above differs from t but is passable, and
									// t's type appears again at row+2. This leaves a one-cell gap
									// at row+1 that a same-type tile from column col-1 or col+1 of
									// that row can fill. Example: A at rows 0 and 2, B at row 1
									// and A at (col+1, row 1); swapping (col, 1) with (col+1, 1)
									// gives three A in the column.
									if(row+2 < to_y && null != board.getElementAt(elements, col, row+2) && board.getElementAt(elements, col, row+2).isSameType(t) && board.getElementAt(elements, col, row+2).isStuck() && !board.getElementAt(elements, col, row+2).hasSameMagic()){
										if(col-1 >= from_x && null != board.getElementAt(elements, col-1, row+1) && board.getElementAt(elements, col-1, row+1).isSameType(t) 
												&& board.getElementAt(elements, col-1, row+1).isPassable() && board.getElementAt(elements, col-1, row+1).isStuck() && !board.getElementAt(elements, col-1, row+1).hasSameMagic()){
											localPairs.add(new SwapPair(elements[row+1][col], elements[row+1][col-1]));
										}
										if(col+1 < to_x && null != board.getElementAt(elements, col+1, row+1) && board.getElementAt(elements, col+1, row+1).isSameType(t) 
												&& board.getElementAt(elements, col+1, row+1).isPassable() && board.getElementAt(elements, col+1, row+1).isStuck() && !board.getElementAt(elements, col+1, row+1).hasSameMagic()){
											localPairs.add(new SwapPair(elements[row+1][col], elements[row+1][col+1]));
										}
									}		
								}
						}
						// Downward search, the mirror of the upward one using row-1, row-2 and
						// row-3, bounded below by the inclusive from_y.
						if(row-1 >= from_y && null != board.getElementAt(elements, col, row-1) && board.getElementAt(elements, col, row-1).isStuck()){
								if(board.getElementAt(elements, col, row-1).isSameType(t) && !board.getElementAt(elements, col, row-1).hasSameMagic()){
									//只考虑自由可通行块
									if(row-2 >= from_y && null != board.getElementAt(elements, col, row-2) && board.getElementAt(elements, col, row-2).isPassable() && !board.getElementAt(elements, col, row-2).isSameType(t)){
										if(row-3 >= from_y && board.getElementAt(elements, col, row-3)!=null && board.getElementAt(elements, col, row-3).isSameType(t)
												&& board.getElementAt(elements, col, row-3).isPassable() && board.getElementAt(elements, col, row-3).isStuck() && !board.getElementAt(elements, col, row-3).hasSameMagic()){
											localPairs.add(new SwapPair(elements[row-2][col], elements[row-3][col]));		
										}
										
										if(col+1 < to_x && board.getElementAt(elements, col+1, row-2) != null 
												&& board.getElementAt(elements, col+1, row-2).isSameType(t) && board.getElementAt(elements, col+1, row-2).isPassable() && board.getElementAt(elements, col+1, row-2).isStuck() && !board.getElementAt(elements, col+1, row-2).hasSameMagic()){											
											localPairs.add(new SwapPair(elements[row-2][col], elements[row-2][col+1]));											
										}
										if(col-1 >= from_x && board.getElementAt(elements, col-1, row-2) != null
												&& board.getElementAt(elements, col-1, row-2).isSameType(t)  && board.getElementAt(elements, col-1, row-2).isPassable() && board.getElementAt(elements, col-1, row-2).isStuck() && !board.getElementAt(elements, col-1, row-2).hasSameMagic()){											
											localPairs.add(new SwapPair(elements[row-2][col], elements[row-2][col-1]));
										}
									}
								}else if( board.getElementAt(elements, col, row-1).isPassable() ){
									// Mirror of the gap case: t's type two rows down, with the gap
									// at row-1 filled from either side.
									if( row-2 >= from_y && board.getElementAt(elements, col, row-2) != null && board.getElementAt(elements, col, row-2).isSameType(t) && board.getElementAt(elements, col, row-2).isStuck() && !board.getElementAt(elements, col, row-2).hasSameMagic()){
											if( col-1 >= from_x && board.getElementAt(elements, col-1, row-1) != null && board.getElementAt(elements, col-1, row-1).isSameType(t)
											&& board.getElementAt(elements, col-1, row-1).isPassable() && board.getElementAt(elements, col-1, row-1).isStuck() && !board.getElementAt(elements, col-1, row-1).hasSameMagic()){
											localPairs.add(new SwapPair(elements[row-1][col], elements[row-1][col-1]));
										}
										if( col+1 < to_x && board.getElementAt(elements, col+1, row-1) != null && board.getElementAt(elements, col+1, row-1).isSameType(t)
											&& board.getElementAt(elements, col+1, row-1).isPassable() && board.getElementAt(elements, col+1, row-1).isStuck() && !board.getElementAt(elements, col+1, row-1).hasSameMagic()){
											localPairs.add(new SwapPair(elements[row-1][col], elements[row-1][col+1]));
										}
									}
								}
						}
						// Leftward search along the row. A same-type tile at col-1 needs a third
						// brought into col-2, from col-3 or from the cells above and below col-2.
						// Otherwise a passable col-1 with t's type at col-2 is filled from above
						// or below col-1.
						if(col-1 >= from_x && null != board.getElementAt(elements, col-1, row) && board.getElementAt(elements, col-1, row).isStuck()){
								if(board.getElementAt(elements, col-1, row).isSameType(t) && !board.getElementAt(elements, col-1, row).hasSameMagic()){
									//只考虑自由可通行块
									if(col-2 >= from_x && null != board.getElementAt(elements, col-2, row) && board.getElementAt(elements, col-2, row).isPassable() && !board.getElementAt(elements, col-2, row).isSameType(t)){
											if(col-3 >= from_x && null != board.getElementAt(elements, col - 3, row) 
												&& board.getElementAt(elements, col - 3, row).isSameType(t)  && board.getElementAt(elements, col - 3, row).isPassable() && board.getElementAt(elements, col - 3, row).isStuck() && !board.getElementAt(elements, col - 3, row).hasSameMagic()){
												localPairs.add(new SwapPair(elements[row][col - 2], elements[row][col - 3])); 
											}
											
											if(row+1 < to_y && board.getElementAt(elements, col-2, row+1) != null 
													&& board.getElementAt(elements, col-2, row+1).isSameType(t)  && board.getElementAt(elements, col-2, row+1).isPassable() && board.getElementAt(elements, col-2, row+1).isStuck() && !board.getElementAt(elements, col-2, row+1).hasSameMagic()){											
												localPairs.add(new SwapPair(elements[row][col-2], elements[row+1][col-2]));
											}
											if(row-1 >= from_y && board.getElementAt(elements, col-2, row-1) != null 
													&& board.getElementAt(elements, col-2, row-1).isSameType(t)  && board.getElementAt(elements, col-2, row-1).isPassable() && board.getElementAt(elements, col-2, row-1).isStuck() && !board.getElementAt(elements, col-2, row-1).hasSameMagic()){											
												localPairs.add(new SwapPair(elements[row][col-2], elements[row-1][col-2]));
											}											 
									}
								}else if(board.getElementAt(elements, col-1, row).isPassable()){
									if(col-2 >= from_x && null != board.getElementAt(elements, col-2, row) && board.getElementAt(elements, col-2, row).isSameType(t) 
											&& board.getElementAt(elements, col-2, row).isStuck() && !board.getElementAt(elements, col-2, row).hasSameMagic()){
											if(row+1 < to_y && board.getElementAt(elements, col-1, row+1) != null && board.getElementAt(elements, col-1, row+1).isSameType(t) 
											&& board.getElementAt(elements, col-1, row+1).isPassable() && board.getElementAt(elements, col-1, row+1).isStuck() && !board.getElementAt(elements, col-1, row+1).hasSameMagic()){
												localPairs.add(new SwapPair(elements[row][col-1], elements[row+1][col-1]));
											}
											if(row-1 >= from_y && board.getElementAt(elements, col-1, row-1) != null && board.getElementAt(elements, col-1, row-1).isSameType(t)
											&& board.getElementAt(elements, col-1, row-1).isPassable() && board.getElementAt(elements, col-1, row-1).isStuck() && !board.getElementAt(elements, col-1, row-1).hasSameMagic()){
												localPairs.add(new SwapPair(elements[row][col-1], elements[row-1][col-1]));
											}
									}
								}
						}
						// Rightward search, the mirror of the leftward one. Different starting
						// tiles of one pattern can yield the same swap, which the merge below
						// filters out.
						if(col+1 < to_x && null != board.getElementAt(elements, col+1, row) && elements[row][col+1].isStuck()){
								if(board.getElementAt(elements, col+1, row).isSameType(t) && !board.getElementAt(elements, col+1, row).hasSameMagic()){
									//只考虑自由可通行块
									if(col+2 < to_x && null != board.getElementAt(elements, col+2, row) && board.getElementAt(elements, col+2, row).isPassable() && !board.getElementAt(elements, col+2, row).isSameType(t)){
											if(board.getElementAt(elements, col + 2, row).isPassable()){
												if(col+3 < to_x && board.getElementAt(elements, col+3, row) != null 
												&& board.getElementAt(elements, col+3, row).isSameType(t)  && board.getElementAt(elements, col+3, row).isPassable() && board.getElementAt(elements, col+3, row).isStuck() && !board.getElementAt(elements, col+3, row).hasSameMagic()){
													localPairs.add(new SwapPair(elements[row][col + 2], elements[row][col + 3])); 
												}												   
											}
											
											if(row+1 < to_y && board.getElementAt(elements, col+2, row+1) != null 
													&& board.getElementAt(elements, col+2, row+1).isSameType(t)  && board.getElementAt(elements, col+2, row+1).isPassable() && board.getElementAt(elements, col+2, row+1).isStuck() && !board.getElementAt(elements, col+2, row+1).hasSameMagic()){											
												localPairs.add(new SwapPair(elements[row][col+2], elements[row+1][col+2]));
											}
											if(row-1 >= from_y && board.getElementAt(elements, col+2, row-1) != null 
													&& board.getElementAt(elements, col+2, row-1).isSameType(t)  && board.getElementAt(elements, col+2, row-1).isPassable() && board.getElementAt(elements, col+2, row-1).isStuck() && !board.getElementAt(elements, col+2, row-1).hasSameMagic()){											
												localPairs.add(new SwapPair(elements[row][col+2], elements[row-1][col+2]));
											}											 
									}
								}else if(board.getElementAt(elements, col+1, row).isPassable()){
										if(col+2 < to_x && null != board.getElementAt(elements, col+2, row) && board.getElementAt(elements, col+2, row).isSameType(t) 
												&& board.getElementAt(elements, col+2, row).isStuck() && !board.getElementAt(elements, col+2, row).hasSameMagic()){
												if(row+1 < to_y && board.getElementAt(elements, col+1, row+1) != null 
														&& board.getElementAt(elements, col+1, row+1).isSameType(t)  && board.getElementAt(elements, col+1, row+1).isPassable() && board.getElementAt(elements, col+1, row+1).isStuck() && !board.getElementAt(elements, col+1, row+1).hasSameMagic()){											
													localPairs.add(new SwapPair(elements[row][col+1], elements[row+1][col+1]));
												}
												if(row-1 >= from_y && board.getElementAt(elements, col+1, row-1) != null 
														&& board.getElementAt(elements, col+1, row-1).isSameType(t)  && board.getElementAt(elements, col+1, row-1).isPassable() && board.getElementAt(elements, col+1, row-1).isStuck() && !board.getElementAt(elements, col+1, row-1).hasSameMagic()){											
													localPairs.add(new SwapPair(elements[row][col+1], elements[row-1][col+1]));
												}													 
										}
								}
						}
					}
					//添加到未合并过的集合中
					if(isNotEmpty(localPairs)){
						// A pair is added only if pairs.contains, which relies on SwapPair's
						// equals, does not already report it. Output order follows the row-by-row
						// scan starting at from_y and from_x.
						for(SwapPair ele : localPairs){
							if(!pairs.contains(ele)){
								pairs.add(ele);
							}
						}
					}				
				}
			}
		}

		// Empty list, never null, when no move exists inside the bounds.
		return pairs;
	}	

	
	/**
	 * 获取所有指定类型的tile
	 * @param cls tile的类
	 */
	public List<BoardTile> getTilesByClass(Class<?> cls) {
		// Always scans board.elements, not a passed array, within the board's window from
		// lastY/lastX up to viewHeight/viewWidth exclusive.
		BoardTile[][] elements = board.elements;
		List<BoardTile> list = new ArrayList<BoardTile>();

		for (int row = board.lastY, len = board.viewHeight; row < len; row++) {
			for (int col = board.lastX, lenx = board.viewWidth; col < lenx; col++) {
				BoardTile element = elements[row][col];
				
				// Uses exact class equality, so tiles of a subclass of cls are not returned.
				if (element != null && element.getClass().equals(cls)){
					list.add(element);
				}
			}
		}

		return list;
	}	
	
	/**
	 * 获取所有指定代码的tile
	 * @param code 元素代码
	 */
	public List<BoardTile> getTilesByCode(BoardTile[][] elements,String code) {		
		List<BoardTile> list = new ArrayList<BoardTile>();

		// The row and column ranges come from the board's window even though the array is a
		// parameter, so the passed array must cover that window.
		for (int row = board.lastY, len = board.viewHeight; row < len; row++) {
			for (int col = board.lastX, lenx = board.viewWidth; col < lenx; col++) {
				BoardTile element = elements[row][col];
				
				// Matches by the elementType code string; resolveSwap relies on this to find every
				// tile of a same-color target.
				if (element != null && element.elementType.code.equals(code)){
					list.add(element);
				}
			}
		}

		return list;
	}	
	
	
	public List<BoardTile> getTilesByType(ElementType type){
		// Looks up by the type's code against the board's own grid.
		String code = type.code;
		return getTilesByCode(board.elements, code);
	}

	/**
	 * 扩展所有匹配分组：加入特殊块连锁作用到的块，以及被覆盖块相邻的可交换块。
	 * 新加入的块各自成为单独的group。
	 */
	public List<List<BoardTile>> expandGroups (BoardTile[][] elements, List<List<BoardTile>> groups, int from_x, int to_x, int from_y, int to_y) {
        // results starts with the input groups in their original order, so existing groups keep
        // their positions and new tiles are appended after them.
        List<List<BoardTile>> results = new ArrayList<List<BoardTile>>();
        Set<BoardTile> collected = new HashSet<BoardTile>();
        // oldCollected remembers which tiles were already grouped, so only tiles added by chaining
        // or by the neighbour search become new single-tile groups.
        Set<BoardTile> oldCollected = new HashSet<BoardTile>();
        for (List<BoardTile> group : groups) {
            collected.addAll(group);
            oldCollected.addAll(group);
            results.add(group);
        }
        //递归收集分组中特殊块作用路径上的块
        for (List<BoardTile> group : groups){
        	for (BoardTile t : group){
        		 // Only tiles whose getSpecialIfFree is non-null start a chain; collectChained
        		 // adds to collected in place.
        		 if(t.getSpecialIfFree()!=null){
        			 collectChained(elements, t, collected);
        		 }
        	}
        }
        
        //被覆盖的块，将其相邻的可交换块加入到集合中
        List<BoardTile> tempList=new ArrayList<BoardTile>(collected);
        // Iterates a copy because addNeighborsTo adds to collected, and changing a HashSet while
        // iterating it throws ConcurrentModificationException. Neighbours added in this pass are
        // not themselves checked for being covered.
        for(BoardTile t : tempList){
        	// Covered tiles can come from the input groups or from the chained tiles.
        	if(t.isCovered()){
        		addNeighborsTo(elements, t, collected, from_x, to_x, from_y, to_y);
        	}
        }
         
        //非匹配块则自动成为单独的group 收集起来
        for (BoardTile t : collected){
        	// New tiles are taken in HashSet iteration order, so the order of the single-tile
        	// groups is not fixed between runs.
        	if(!oldCollected.contains(t)){
	            List<BoardTile> nonMatchedGroup = new ArrayList<BoardTile>();
	            nonMatchedGroup.add(t);
	            results.add(nonMatchedGroup);
        	}
        }

        return results;
    }

	/**
	 * 递归收集特殊块作用路径上的可移动块，加入到collected中
	 */
	public void collectChained(BoardTile[][] elements,BoardTile t, Set<BoardTile> collected) {
		//先检查是否有主动释放的魔法
		 if(t.getSpecialIfFree()!=null){
			 // findPath gives the cells the free special reaches; each point is read as
			 // elements[p.y][p.x], so x is the column.
			 List<GridPoint2> points = t.getSpecialIfFree().findPath(elements);
			  if(points!=null && points.size()>0){
				 for (GridPoint2 p : points){
					 BoardTile tmpE = elements[p.y][p.x];	
					 // Checking collected before adding stops the recursion from revisiting a
					 // tile, so two specials whose paths hit each other cannot loop forever. Tiles
					 // that are not movable are left out and do not chain further.
					 if(tmpE!=null && tmpE.isMovable() && !collected.contains(tmpE)){
						 collected.add(tmpE);
						 //如果递归添加的元素，也是魔法并且可以主动释放，则递归
						 if(tmpE.getSpecialIfFree()!=null){
							 // Depth-first: a chained special's whole path is collected before the
							 // remaining points of the current path.
							 collectChained(elements, tmpE, collected);
						 }
					 }
				  }
			  }
		  } 
		
	}

	/**
	 * 按行和按列扫描棋盘，找出三个及以上连续同类块的分组，并合并相交的分组
	 */
	public List<List<BoardTile>> findMatchGroups(BoardTile[][] elements, int from_x, int to_x, int from_y, int to_y) {
		List<List<BoardTile>> matchGroups, horizontalPart, verticalPart;
		List<BoardTile> tempList;
		matchGroups = new ArrayList<List<BoardTile>>();
		horizontalPart=new ArrayList<List<BoardTile>>();
		verticalPart=new ArrayList<List<BoardTile>>();
		//先逐行扫描
		for (int row = to_y - 1; row >= from_y; row--) {
			// Row pass, going from the highest row index down. Within a row, a run grows while
			// each stuck tile has the same type as the run's last tile, and null cells are skipped
			// without ending the run. Runs found along rows are stored in verticalPart.
			tempList=new ArrayList<BoardTile>();
			for (int col = from_x; col < to_x; col++) {
				BoardTile e = elements[row][col];
				if(null!=e){
					// A tile that is not stuck cannot start a run, so the run stays empty until a
					// stuck tile appears.
					if(tempList.isEmpty()){
						if(e.isStuck()){
							tempList.add(e);
						}
					}else if(e.isSameType(tempList.get(tempList.size()-1)) && e.isStuck()){								
						tempList.add(e);
						//不允许跨行形成块
						if(col==to_x-1 && tempList.size()>=3){
							verticalPart.add(tempList);
							tempList=new ArrayList<BoardTile>();
						}
					}else{
						// A tile of another type, or one that is not stuck, ends the run. The run
						// is saved only at length three or more, and the breaking tile starts the
						// next run if it is stuck. Example: A A A B in a row saves the three A and
						// starts a new run with B.
						if(tempList.size()>=3){
							verticalPart.add(tempList);	
						}
						tempList=new ArrayList<BoardTile>();
						if(e.isStuck()){
							tempList.add(e);
						}
					}
				}
			}
		}
		
		//再逐列扫描
		for (int col = from_x; col < to_x; col++) {
			tempList=new ArrayList<BoardTile>();
			for (int row = to_y - 1; row >= from_y; row--) {
				BoardTile e = elements[row][col];
				if(null!=e){
					if(tempList.isEmpty()){
						if(e.isStuck()){
							tempList.add(e);
						}
					}else if(e.isSameType(tempList.get(tempList.size()-1)) && e.isStuck()){							
						tempList.add(e);
						//不允许跨列形成块
						if(row==from_y && tempList.size()>=3){
							horizontalPart.add(tempList);
							tempList=new ArrayList<BoardTile>();
						}
					}else{
						if(tempList.size()>=3){
							horizontalPart.add(tempList);	
						}
						
						tempList=new ArrayList<BoardTile>();
						if(e.isStuck()){
							tempList.add(e);
						}
					}
				}
			}
		}		
		
		//合并水平和竖直的union区域
		if(isNullOrEmpty(verticalPart)){
			// If either pass found nothing, the other pass's list is returned as is; when both are
			// empty the result is the empty horizontalPart list.
			matchGroups=horizontalPart;
		}else if(isNullOrEmpty(horizontalPart)){
			matchGroups=verticalPart;
		}else{
			ArrayList<Integer> mergeRIds=new ArrayList<Integer>();
			ArrayList<Integer> mergeCIds=new ArrayList<Integer>();
			
			//对每个行分组，找出第一个与之相交的列分组
			for(int i=0;i<verticalPart.size();i++){
				// For each row run, only the first intersecting column run is recorded, by index,
				// at matching positions of mergeRIds and mergeCIds. A column run can be recorded
				// against several row runs, and its tiles then appear in each of those merged
				// groups.
				List<BoardTile> vclist=verticalPart.get(i);
				for(int j=0;j<horizontalPart.size();j++){		
					List<BoardTile> hclist=horizontalPart.get(j);
					//只要有一个共同的块即视为相交
					boolean intersect=false;
					// Intersection uses List.contains, so it depends on BoardTile equality. One
					// shared tile is enough, as at the corner of an L or the centre of a T.
					for(BoardTile ec:vclist){
						if(hclist.contains(ec)){
							intersect=true;
							break;
						}
					}
					if(intersect){
						mergeRIds.add(i);
						mergeCIds.add(j);
						break;
					}					
				}
			}
			
			//把未合并的集合加入到最终结果中
			for(int i=0;i<verticalPart.size();i++){
				// Runs never paired in the loop above are returned unchanged, ahead of all merged
				// groups.
				if(!mergeRIds.contains(i)){
					matchGroups.add(verticalPart.get(i));
				}
			}
			for(int j=0;j<horizontalPart.size();j++){
				if(!mergeCIds.contains(j)){
					matchGroups.add(horizontalPart.get(j));
				}
			}
			
			//合并匹配集合
			for(int i=0;i<mergeRIds.size();i++){
				int id1=mergeRIds.get(i);
				int id2=mergeCIds.get(i);
				List<BoardTile> vclist=verticalPart.get(id1);
				List<BoardTile> hclist=horizontalPart.get(id2);		
				// The merged group lists the row run's tiles first, then the column run's tiles
				// not already present, so the shared tile appears once. Example: a row run of 3
				// and a column run of 3 meeting at one tile give 5 tiles, which classifyMatch
				// reads as grid.
				List<BoardTile> mergeList = new ArrayList<BoardTile>(vclist);
				BoardTile e;
				for(int j=0;j<hclist.size();j++){
					e=hclist.get(j);
					if(!mergeList.contains(e)){
						mergeList.add(e);
					}
				}
				matchGroups.add(mergeList);
			}
		}			
		
		return matchGroups;
	}	


	/**
	 * 寻找与当前块按直线可合并的块
	 */
	public List<BoardTile> findLinePartners(BoardTile[][] elements, BoardTile ele, int from_x, int to_x, int from_y, int to_y) {
		List<BoardTile> partners = null;
		int currC=ele.column;
		int currR=ele.row;
		//不可移动则忽略
		if(!ele.isStuck()){
			return null;
		}
		partners=new ArrayList<BoardTile>();
		
		// Looks at most two cells in each direction and stops a direction at the first tile that
		// is null, of another type or not stuck. Vertical finds go to vlist and horizontal ones to
		// hlist, so each list holds at most four tiles.
		List<BoardTile> hlist = new ArrayList<BoardTile>();
		List<BoardTile> vlist = new ArrayList<BoardTile>();
		
		//寻找上二
		if((currR+1 < to_y) && (null!=elements[currR+1][currC] && elements[currR+1][currC].isSameType(ele) && elements[currR+1][currC].isStuck())){
			vlist.add(elements[currR+1][currC]);	
			if(currR+2 < to_y && (null!=elements[currR+2][currC] && elements[currR+2][currC].isSameType(ele) && elements[currR+2][currC].isStuck())){
				vlist.add(elements[currR+2][currC]);
			}
		}
		//寻找下二
		if((currR-1 >= from_y)  && null!=elements[currR-1][currC] && elements[currR-1][currC].isSameType(ele) && elements[currR-1][currC].isStuck()){
			vlist.add(elements[currR-1][currC]);
			if(currR-2 >= from_y  && null!=elements[currR-2][currC] && elements[currR-2][currC].isSameType(ele) && elements[currR-2][currC].isStuck()){
				vlist.add(elements[currR-2][currC]);
			}
		}				
		//寻找左二
		if((currC-1 >= from_x) && (null!=elements[currR][currC-1] && elements[currR][currC-1].isSameType(ele) && elements[currR][currC-1].isStuck())){
			hlist.add(elements[currR][currC-1]);
			if(currC-2 >= from_x  && (null!=elements[currR][currC-2] && elements[currR][currC-2].isSameType(ele) && elements[currR][currC-2].isStuck()) ){
				hlist.add(elements[currR][currC-2]);
			}
		}				
		// 寻找右二
		if((currC+1 < to_x) && elements[currR][currC+1]!=null && elements[currR][currC+1].isSameType(ele) && elements[currR][currC+1].isStuck() ){
			hlist.add(elements[currR][currC+1]);				
			if(currC+2 < to_x && elements[currR][currC+2]!=null && elements[currR][currC+2].isSameType(ele) && elements[currR][currC+2].isStuck()){
				hlist.add(elements[currR][currC+2]);				
			}
		}
		//加入分区
		if(hlist.size()>=2){
			// An axis counts only with at least two partners, which together with ele make three
			// in a line. Example: one match to the left and one to the right give an hlist of 2,
			// so the result is those two plus ele. One match above and one to the left give lists
			// of 1 each and an empty result.
			partners.addAll(hlist);
		}
		if(vlist.size()>=2){
			partners.addAll(vlist);
		}			
		// ele is added last and only when some axis qualified, so a non-empty result has at least
		// three tiles and ends with ele.
		if(partners.size()>=2){
			partners.add(ele);
		}		
		return partners;
	}

	/**
	 * 处理两个块交换后的结果：两个魔法块按类型组合升级，同色魔法记录目标颜色，
	 * 普通块则寻找各自的直线匹配分组
	 */
	public List<List<BoardTile>> resolveSwap(BoardTile[][] elements, BoardTile last, BoardTile current, int from_x, int to_x, int from_y, int to_y){		
		List<List<BoardTile>> groups = new ArrayList<List<BoardTile>>();
		// Both tiles carry specials: each becomes a single-tile group, and the pair of magic types
		// decides which tile gets an upgraded special. Checks run in the order written, and pairs
		// that no branch matches, such as horizontal with vertical, keep their specials and the
		// two groups.
		if(null!=last.special && null!=current.special){
			//两个魔法块交换：各自成组，并按魔法类型组合
			List<BoardTile> group1 = new ArrayList<BoardTile>();
			group1.add(last);
			List<BoardTile> group2 = new ArrayList<BoardTile>();
			group2.add(current);
			groups.add(group1);
			groups.add(group2);							
			// Two horizontals combine only on the same row, turning last into vertical; two
			// verticals combine only on the same column, turning last into horizontal. Otherwise
			// they fall through, and as no later branch matches they stay unchanged.
			if(last.special.getMagicType()==MagicType.horizontal && current.special.getMagicType()==MagicType.horizontal && last.row==current.row){
				last.setSpecial(ActorLookup.createMagic(MagicType.vertical));
			}else if(last.special.getMagicType()==MagicType.vertical && current.special.getMagicType()==MagicType.vertical && last.column==current.column){
				last.setSpecial(ActorLookup.createMagic(MagicType.horizontal));
			}else if(last.special.getMagicType()==MagicType.horizontal && current.special.getMagicType()==MagicType.grid ){
				// For a line special with a grid or cross, whichever of last and current holds the
				// grid or cross gets the big special, and the line tile's special is cleared.
				last.setSpecial(null);
				current.setSpecial(ActorLookup.createMagic(MagicType.bigHorizontal));
			}else if(last.special.getMagicType()==MagicType.vertical && current.special.getMagicType()==MagicType.grid ){
				last.setSpecial(null);
				current.setSpecial(ActorLookup.createMagic(MagicType.bigVertical));
			}else if(last.special.getMagicType()==MagicType.horizontal && current.special.getMagicType()==MagicType.cross ){
				last.setSpecial(null);
				current.setSpecial(ActorLookup.createMagic(MagicType.bigCross));
			}else if(last.special.getMagicType()==MagicType.vertical && current.special.getMagicType()==MagicType.cross ){
				last.setSpecial(null);
				current.setSpecial(ActorLookup.createMagic(MagicType.bigCross));
			}else if(last.special.getMagicType()==MagicType.grid && current.special.getMagicType()==MagicType.horizontal ){
				last.setSpecial(ActorLookup.createMagic(MagicType.bigHorizontal));
				current.setSpecial(null);
			}else if(last.special.getMagicType()==MagicType.grid && current.special.getMagicType()==MagicType.vertical ){
				last.setSpecial(ActorLookup.createMagic(MagicType.bigVertical));
				current.setSpecial(null);
			}else if(last.special.getMagicType()==MagicType.cross && current.special.getMagicType()==MagicType.horizontal ){
				last.setSpecial(ActorLookup.createMagic(MagicType.bigCross));
				current.setSpecial(null);
			}else if(last.special.getMagicType()==MagicType.cross && current.special.getMagicType()==MagicType.vertical ){
				last.setSpecial(ActorLookup.createMagic(MagicType.bigCross));
				current.setSpecial(null);
			}else if(last.special.getMagicType()==MagicType.grid && current.special.getMagicType()==MagicType.cross ){
				last.setSpecial(null);
				current.setSpecial(ActorLookup.createMagic(MagicType.bigCross));
			}else if(last.special.getMagicType()==MagicType.cross && current.special.getMagicType()==MagicType.grid ){
				last.setSpecial(ActorLookup.createMagic(MagicType.bigCross));
				current.setSpecial(null);
			}else if(last.special.getMagicType()==MagicType.grid && current.special.getMagicType()==MagicType.grid ){
				// Two grids or two crosses upgrade both tiles, while two same-color specials turn
				// last into clear and leave current untouched.
				last.setSpecial(ActorLookup.createMagic(MagicType.bigGrid));
				current.setSpecial(ActorLookup.createMagic(MagicType.bigGrid));
			}else if(last.special.getMagicType()==MagicType.cross && current.special.getMagicType()==MagicType.cross ){
				last.setSpecial(ActorLookup.createMagic(MagicType.bigCross));
				current.setSpecial(ActorLookup.createMagic(MagicType.bigCross));
			}else if(last.special.getMagicType()==MagicType.same && current.special.getMagicType()==MagicType.same ){
				last.setSpecial(ActorLookup.createMagic(MagicType.clear));
			}else if(last.special.getMagicType()==MagicType.same ){
					((SameColorMagic)last.special).color = current.elementType;
					// Same-color with any other special: the target color is the other tile's
					// elementType, and every tile of that code in elements gets a new special of
					// the other tile's magic type. The result is replaced by a single group
					// holding only the same-color tile.
					List<BoardTile> _g = (List<BoardTile>) getTilesByCode(elements, ((SameColorMagic)last.special).color.code);
					if(_g.size()>0){
						for (BoardTile x : _g){
							x.setSpecial(ActorLookup.createMagic(current.special.getMagicType()));
						}
					}
					groups = new ArrayList<List<BoardTile>>();
					List<BoardTile> g = new ArrayList<BoardTile>();
					g.add(last);
					groups.add(g);
					return groups;			
			}else if(current.special.getMagicType()==MagicType.same ){				
					((SameColorMagic)current.special).color = last.elementType;
					List<BoardTile> _g = (List<BoardTile>) getTilesByCode(elements, ((SameColorMagic)current.special).color.code);
					if(_g.size()>0){
						for (BoardTile x : _g){
							x.setSpecial(ActorLookup.createMagic(last.special.getMagicType()));
						}
					}					
					groups = new ArrayList<List<BoardTile>>();
					List<BoardTile> g = new ArrayList<BoardTile>();
					g.add(current);
					groups.add(g);					
					return groups;
				
			}			
		}else if(null!=last.special && last.special.getMagicType()==MagicType.same){
			((SameColorMagic)last.special).color = current.elementType;			
			// Only last has a special and it is same-color: it takes current's type as its target
			// and forms a group alone; no other tiles are changed here.
			List<BoardTile> list = new ArrayList<BoardTile>();
			list.add(last);
			groups.add(list);
		}else if(null!=current.special && current.special.getMagicType()==MagicType.same ){				
			((SameColorMagic)current.special).color = last.elementType;	
			List<BoardTile> list = new ArrayList<BoardTile>();
			list.add(current);
			groups.add(list);
			
		}else{
			// No same-color special involved: each swapped tile looks for its own straight match,
			// and either list can hold both axes. A tile with some other special swapped with a
			// plain tile also reaches this branch.
			List<BoardTile> horizontalPartners = findLinePartners(elements, last, from_x, to_x, from_y, to_y);
			List<BoardTile> verticalPartners = findLinePartners(elements, current,from_x, to_x, from_y, to_y);
			// findLinePartners can return null or an empty list, and both are skipped here, so a
			// swap that makes no match returns no groups.
			if(MatchHelper.isNotEmpty( horizontalPartners)){
				groups.add(horizontalPartners);
			}
			if(MatchHelper.isNotEmpty(verticalPartners)){
				groups.add(verticalPartners);
			}
		}
			
		return groups;
	}	

	public void addNeighborsTo(BoardTile[][] elements, BoardTile origin, Set<BoardTile> to, int from_x, int to_x, int from_y, int to_y) {
		// Adds each in-bounds orthogonal neighbour, up to four, for which canSwapWith(origin)
		// holds and which the set does not already contain.
		int c=origin.column;
		int r=origin.row;
		//add upper
		if(r+1 < to_y && null!=elements[r+1][c]&& elements[r+1][c].canSwapWith(origin) && !to.contains(elements[r+1][c])){
			to.add(elements[r+1][c]);
		}
		//add down
		if(r-1 >= from_y && null!=elements[r-1][c] && elements[r-1][c].canSwapWith(origin) && !to.contains(elements[r-1][c])){
			to.add(elements[r-1][c]);
		}
		//add left
		if(c-1 >= from_x && null!=elements[r][c-1] && elements[r][c-1].canSwapWith(origin) && !to.contains(elements[r][c-1])){
			to.add(elements[r][c-1]);
		}
		//add right
		if(c+1 < to_x && null!=elements[r][c+1] && elements[r][c+1].canSwapWith(origin) && !to.contains(elements[r][c+1])){
			to.add(elements[r][c+1]);
		}
	}

	public int pickHintIndex(List<BoardTile> ls) {
		//1.优先提示位于起点或终点位置且不含魔法的块
		if(null!=board.startPoint && null!=board.endPoint){
			for(int i=0;i< ls.size();i++){
				BoardTile t = ls.get(i);
				if(t.column == board.startPoint.x && t.row == board.startPoint.y && t.special==null){
					return i;
				}
				if(t.column == board.endPoint.x && t.row == board.endPoint.y && t.special==null){
					return i;
				}
			}
		}else{
			//2.否则按不含魔法的普通块数量随机取一个下标
			List<BoardTile> singleInList = new ArrayList<BoardTile>();
			// Otherwise the pick is uniform among tiles without a special. Example: an ls of 5
			// with specials at 0 and 3 gives a singleInList of tiles 1, 2 and 4; a draw of 2
			// returns index 4.
			for(int i=0;i< ls.size();i++){
				BoardTile t = ls.get(i);
				if(t.special==null){
					singleInList.add(t);
				}
			}
			if(singleInList.size()>0){
				// The returned index counts positions in ls, the list passed in.
				int idx = MathUtils.random(0, singleInList.size()-1);
				return ls.indexOf(singleInList.get(idx));
			}			
		}
		//3.如果没能从1,2 获取提示，则随机选择一个为提示点
		return MathUtils.random(0, ls.size()-1);
	}

	public List<BoardTile> pickRandomPlainTiles(int size) {
		BoardTile[][] elements = board.elements;
		List<BoardTile> list = new ArrayList<BoardTile>();
		Array<BoardTile> set = new Array<BoardTile>();
		// Keeps stuck MagicElement tiles in the board window that have no special, arrow or
		// trouble. CombineUpgradeElement and CombineBlastElement tiles are skipped before the
		// MagicElement test.
		for (int row = board.lastY, len = board.viewHeight; row < len; row++) {
			for (int col = board.lastX, lenx = board.viewWidth; col < lenx; col++) {
				BoardTile element = elements[row][col];
				if(null==element){
					continue;
				}
				if(null!=element.special){
					continue;
				}
				if(element instanceof CombineUpgradeElement || element instanceof CombineBlastElement){
					continue;
				}
				if(element instanceof MagicElement && element.isStuck() && element.arrow==null && element.trouble==null){
					set.add(element);
				}
			}
		}			
		
		if(set.size>0){
			// libGDX Array.shuffle reorders in place, so taking the first size entries gives a
			// random sample without repeats.
			set.shuffle();
		}
		// Returns fewer than size tiles when not enough qualify, and an empty list when size is
		// zero or negative.
		for(int i=0;i<set.size && i<size;i++){
			list.add(set.get(i));
		}
		
		return list;
	}

	public boolean isSameRow(List<BoardTile> tiles) {
		boolean sameRow=true;
		// Compares every tile to the first tile's row. tiles must not be empty, since get(0)
		// throws IndexOutOfBoundsException on an empty list.
		int lastRow=tiles.get(0).row;
		for(BoardTile t : tiles){
			if(lastRow!=t.row){
				sameRow = false;
				break;
			}
		}
		return sameRow;
	}

	//根据group长度和形状决定合成什么魔法块
	public MagicType classifyMatch(List<BoardTile> tiles) {
		MagicType type=null;
		// Fewer than four tiles create no special and return null. Four tiles all in one row give
		// vertical; any other shape of four gives horizontal.
		if(tiles.size()>=4){
			if(tiles.size()==4){
				if(this.isSameRow(tiles)){
					type = MagicType.vertical;
				}else{
					type = MagicType.horizontal;
				}
			}else if (tiles.size()==5){
				// Five in one row or one column give same. Five spread over more than one row and
				// column, such as an L or T from a merged group, give grid.
				if(this.isSameRow(tiles)){
					type = MagicType.same; //同一行五连：同色魔法
				}else{
					boolean sameColumn = true;
					int lastCol=tiles.get(0).column;
					for(BoardTile t : tiles){
						if(lastCol!=t.column){
							sameColumn = false;
							break;
						}
					}	
					if(!sameColumn){
						type = MagicType.grid; //九宫格魔法
					}else{
						type = MagicType.same; //同一列五连：同色魔法
					}
				}
			}else{
				// Six or more tiles give cross whatever the shape, for example a merged row run of
				// 4 and column run of 3 sharing one tile.
				type = MagicType.cross; //大十字魔法
			}
		}else{
			type=null;
		}
		return type;
	}
}
