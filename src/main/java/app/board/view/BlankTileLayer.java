/*
 * A tile layer that starts empty: the level codes are ignored and the grid from initTileGrid holds
 * only nulls, so tiles exist only once a caller creates them.
 */
package app.board.view;

import app.level.hud.LevelBoard;
import app.match.board.TileActor;
import app.match.board.GenTile;

public class BlankTileLayer extends TileLayer {
    public BlankTileLayer(LevelBoard board, String[][] levelData, int variant) {
        super(board, null, variant);
    }

    @Override
    public TileActor createTile(int column, int row, String code) {
        // Ignores the code and always builds a GenTile with level 1.
        return new GenTile(column, row, 1, board);
    }

    @Override
    public void initTileGrid() {
        tiles = new TileActor[data.height][];
        for (int row = 0; row < data.height; row++) {
            tiles[row] = new TileActor[data.width];
            for (int col = 0; col < data.width; col++) {
                tiles[row][col] = null;
            }
        }
    }
}
