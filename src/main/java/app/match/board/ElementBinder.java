/*
 * Adapts a board tile to TileSource so a fly effect can carry a "bind" image from the tile's stage
 * position to the top panel's collectible slot at index, hitting that slot by one when the
 * callback runs. element and board must be set before the position or callback methods are used.
 */
package app.match.board;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.level.hud.LevelBoard;
import app.level.loader.ElementImages;
import app.media.UiUtils;

public class ElementBinder implements TileSource {

    public int type;

    public int index;

    public float progress;

    public Label hintLabel;
    
    public BoardTile element;

    public LevelState2 level;
    public LevelBoard board;

    public ElementBinder(int type) {
        this.type = type;
    }

    @Override
    public Actor createView() {
    	Actor actor = ElementImages.getElementImage("bind");
        actor.setSize(86f, 86f);
        UiUtils.centerOrigin(actor);
        return actor;
    }

    /**
     * Returns index, not type, so a fly effect skips this source when index is zero or less.
     */
    @Override
    public int getType() {
        return index;
    }

    @Override
    public Vector2 getBoardPosition() {
        return board.gameScreen.topPanel.getCollectiblePosition(index);
    }

    @Override
    public Vector2 getStagePosition() {
        // Gives the stage coordinates of the tile's local origin, its bottom-left corner.
        return element.localToStageCoordinates(new Vector2());
    }

    @Override
    public float getFlyDuration() {
        return progress;
    }

    @Override
    public Runnable createCallback() {
        return new Runnable() {
            @Override
            public void run() {
                // Hits the same slot that getBoardPosition targets.
                board.gameScreen.topPanel.hitCollectible(index, 1);
            }
        };
    }

}
