/*
 * Base for element magic: a subclass names its MagicType, applies its effect from a parameter map
 * and finds a path over the element grid. bind must run first, because it sets element, board and
 * level from the tile's context, and getStageCenter reads them.
 */
package app.match.board;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;

import java.util.List;
import java.util.Map;

import app.level.hud.LevelBoard;
import app.media.session.rpc.ActorLookup;

/**
 * 魔法接口
 *
 */
public abstract class MagicHandler {
    
    public abstract MagicType getMagicType();//元素魔法类型
    public abstract void apply(Map<String, ?> params);
    public abstract List<GridPoint2> findPath(BoardTile[][] elements);

    public BoardTile element;
    public LevelBoard board;
    public LevelState2 level;

    /**
     * Converts the tile's centre, at half its width and height, into stage coordinates.
     */
    public Vector2 getStageCenter() {
        return element.localToStageCoordinates(new Vector2(
                element.getWidth()/2,
                element.getHeight()/2
        ));
    }

    /**
     * Builds a fresh handler of the same magic type through ActorLookup.
     */
    public MagicHandler createNext() {
        return ActorLookup.createMagic(getMagicType());
    }

    public void bind(BoardTile element) {
        this.element = element;
        this.board = element.context;
        this.level = element.context.levelState;
    }

}
