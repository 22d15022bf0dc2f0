/*
 * Shares one lazily created registry mapping each element type to its MagicElement pool;
 * getInstance is synchronized, so simultaneous first calls create a single instance.
 */
package app.level.loader;

import cn.lorrolix.match3.core.enums.ElementType;

import app.game.special.element.MagicElement;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pool;

/**
 * 池注册表
 */
public class PoolRegistry {

    public ObjectMap<ElementType, Pool<MagicElement>> pools = new ObjectMap<ElementType, Pool<MagicElement>>();

    public static PoolRegistry instance;

    public static synchronized PoolRegistry getInstance() {
        if(instance == null){
            instance = new PoolRegistry();
        }
        return instance;
    }
}
