/*
 * A single-layer TileLayerPair whose only layer starts empty; dropTiles fills cells with new tiles
 * that scale in, and refresh and visibility calls go to that one layer.
 */
package app.board.view;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.level.hud.LevelBoard;
import app.match.board.TileActor;

import app.media.UiUtils;

import java.util.List;

public class FillingBoardLayer extends TileLayerPair {
    public FillingBoardLayer(LevelBoard board) {
        super(board);
    }

    @Override
    public void createLayers() {
        // secondaryLayer stays null, so every overridden method here touches primaryLayer only.
        primaryLayer = new BlankTileLayer(board, null, 1);
        addActor(primaryLayer);
    }

    @Override
    public void refreshLayers() {
        primaryLayer.showTiles();
    }

    @Override
    public void dropTiles(List<GridPoint2> tiles) {
        for (GridPoint2 point : tiles) {
            // Cells for which getBonusFlyer already reports a layer 1 tile are skipped.
            if (data.getBonusFlyer(point.x, point.y, 1) != null) {
                continue;
            }

            TileActor tile = primaryLayer.createTile(point.x, point.y, "");
            TileActor[][] grid = data.flyers;
            if (grid != null) {
                grid[point.y][point.x] = tile;
            }
            primaryLayer.addActor(tile);

            // Centering the origin makes the 0.2 second scale from 0 to 1 grow from the tile's
            // middle.
            UiUtils.centerOrigin(tile);
            tile.setScale(0);
            tile.addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.pow2In));
        }
    }

    @Override
    public void updateVisibility() {
        primaryLayer.updateTiles();
    }
}
