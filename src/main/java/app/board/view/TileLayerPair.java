/*
 * Stacks two tile layers, built from the level's two tile data sets with indices 1 and 2, and
 * forwards refresh and visibility calls to both.
 */
package app.board.view;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import app.level.hud.LevelBoard;
import app.match.board.LevelState2;

import java.util.List;

public class TileLayerPair extends Group {
    public LevelBoard board;
    public LevelState2 data;
    public TileLayer primaryLayer;
    public TileLayer secondaryLayer;

    public TileLayerPair(LevelBoard board) {
        this.board = board;
        this.data = board.levelState;
        int w = data.width;
        int h = data.height;

        // createLayers runs inside this constructor after board and data are set, so overrides
        // must rely only on those inherited fields.
        createLayers();
        setTransform(false);
        setTouchable(Touchable.disabled);
        setSize(w * 86, h * 86);
    }

    public void createLayers() {
        primaryLayer = new TileLayer(board, data.levelData.getTilesData(), 1);
        secondaryLayer = new TileLayer(board, data.levelData.getTiles2Data(), 2);
        addActor(primaryLayer);
        // The second layer is added last, so it draws above the first.
        addActor(secondaryLayer);
    }

    public void dropTiles(List<GridPoint2> tiles) {
        //do nothing
    }

    public void refreshLayers() {
        primaryLayer.showTiles();
        secondaryLayer.showTiles();
    }

    public void updateVisibility() {
        primaryLayer.updateTiles();
        secondaryLayer.updateTiles();
    }
}
