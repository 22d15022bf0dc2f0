/*
 * Computes a random rearrangement of the movable tiles without touching the live board. shuffle
 * copies every tile into its own grid, gathers the visible passable tiles that have no trouble
 * set, and deals each one a random position drawn from that same set of positions. The result is
 * left in grid, with tiles at their new cells and their column and row updated, and in shuffleMap,
 * which maps each tile's old position to its new one.
 */
package app.board.actions;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;

import app.match.board.BoardTile;
import app.match.board.LevelState2;
import app.level.hud.LevelBoard;
import e.a.k1.b.rule.Reward;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoardShuffler implements Reward {
    public LevelState2 board;
    public BoardTile[][] grid;

    public Map<GridPoint2, GridPoint2> shuffleMap = new HashMap<GridPoint2, GridPoint2>();
    public List<GridPoint2> emptyPositions = new ArrayList<>();
    public List<BoardTile> tiles = new ArrayList<>();

    public BoardShuffler(LevelBoard screen) {
        board = screen.levelState;
        // The copy grid is sized once from board.height and board.width, rows first, matching the
        // grid[row][column] indexing used in shuffle.
        grid = new BoardTile[board.height][];
        for (int i = 0; i < board.height; i++) {
            grid[i] = new BoardTile[board.width];
        }
    }

    public final void shuffle() {
        emptyPositions.clear();
        tiles.clear();
        //初始化元素网格
        for (int row = 0; row < board.height; row++) {
            for (int column = 0; column < board.width; column++) {
                if (board.getElement(column, row) != null) {
                    grid[row][column] = board.getElement(column, row).cloneTile();
                } else {
                    grid[row][column] = null;
                }
            }
        }
        //将可交换的元素从可见区域中取出来
        for (int row = board.lastY; row < board.viewHeight; row++) {
            for (int column = board.lastX; column < board.viewWidth; column++) {
                BoardTile tile = grid[row][column];
                if (tile != null && tile.isPassable() && tile.trouble == null) {
                    tiles.add(tile);
                    emptyPositions.add(new GridPoint2(tile.column, tile.row));
                }
            }
        }

        shuffleMap.clear();
        for (BoardTile tile : tiles) {
            // Tiles and positions come in equal numbers and each pick removes one position, so the
            // inclusive random index is always in range and the result is a permutation. With no
            // movable tiles the loop does nothing.
            int index = MathUtils.random(0, emptyPositions.size() - 1);
            GridPoint2 position = emptyPositions.remove(index);
            shuffleMap.put(new GridPoint2(tile.column, tile.row), new GridPoint2(position));

            tile.column = position.x;
            tile.row = position.y;

            grid[position.y][position.x] = tile;
        }
    }

}
