/*
 * Builds and shows one layer of board tiles for a given layer index. The constructor stores the
 * board's level state and codes, then calls initTileGrid, which turns each code into a tile
 * through createTile; subclasses replace either hook. showTiles and updateTiles work on the tiles
 * that the level state returns from getBonusFlyer for this index, not on the tiles array.
 */
package app.board.view;

import cn.lorrolix.match3.core.enums.TileType;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.level.hud.LevelBoard;
import app.match.board.LevelState2;
import app.match.board.TileActor;

public class TileLayer extends Group {
    public LevelBoard board;
    public LevelState2 data;
    public String[][] tileCodes;
    public int layerIndex;
    public TileActor[][] tiles;

    public TileLayer(LevelBoard boardLayer, String[][] levelData, int variant) {
        this.board = boardLayer;
        this.data = boardLayer.levelState;
        this.tileCodes = levelData;
        this.layerIndex = variant;

        // Runs after data and tileCodes are set, since initTileGrid reads both.
        initTileGrid();
        setSize(data.width * 86, data.height * 86);
        setTransform(false);
        setTouchable(Touchable.disabled);
    }

    public void initTileGrid() {
        // With no codes, tiles stays null and no actors are added.
        if (this.tileCodes == null)
            return;

        tiles = new TileActor[data.height][];
        for (int row = 0; row < data.height; row++) {
            this.tiles[row] = new TileActor[data.width];
            String[] tileCodes = this.tileCodes[row];

            // Each code row must have no more entries than data.width; shorter rows leave their
            // trailing cells null.
            for (int col = 0; col < tileCodes.length; col++) {
                String type = tileCodes[col];
                TileActor tile = createTile(col, row, type);
                // A null tile leaves its cell empty; the base createTile never returns null, but
                // an override may.
                if (tile == null)
                    continue;

                tile.variant = layerIndex;
                this.tiles[row][col] = tile;
                addActor(tile);
            }
        }
    }

    public TileActor createTile(int column, int row, String type) {
        // tile1 and tile2 codes take that type's needExplodeTimes; null or any other code gives 0.
        int iceLevel = 0;
        if (type != null) {
            if(TileType.tile1.getCode().equals(type)){
                iceLevel = TileType.tile1.needExplodeTimes;
            }else if(TileType.tile2.getCode().equals(type)){
                iceLevel = TileType.tile2.needExplodeTimes;
            }
        }
        return new TileActor(column, row, iceLevel, board);
    }

    public void showTiles() {
        for (int row = 0; row < data.height; row++) {
            for (int col = 0; col < data.width; col++) {
                Actor flyer = data.getBonusFlyer(col, row, layerIndex);
                if (flyer != null) {
                    flyer.setVisible(true);
                }
            }
        }
    }

    public void updateTiles() {
        TileActor actor;
        for (int row = 0; row < data.height; row++) {
            for (int col = 0; col < data.width; col++) {
                actor = data.getBonusFlyer(col, row, layerIndex);
                if (actor != null) {
                    // Tiles with iceLevel 0 move to the end of their parent's children, so they
                    // draw above the other tiles.
                    if (actor.iceLevel == 0) {
                        actor.setZIndex(Integer.MAX_VALUE);
                    }

                    actor.updateCorners(false);

                    // Visible only inside the view window; e.g. with lastX 2 and viewWidth 9,
                    // columns 2 to 8 show and the rest hide.
                    if (actor.column >= data.lastX && actor.column < data.viewWidth) {
                        if (actor.row >= data.lastY && actor.row < data.viewHeight) {
                            actor.setVisible(true);
                        } else {
                            actor.setVisible(false);
                        }
                    } else {
                        actor.setVisible(false);
                    }
                }
            }
        }
    }
}
