/*
 * Keeps a libGDX pool of reusable MagicElement objects for one element type; each fresh object is
 * built with the type passed to the constructor, within the given initial capacity and maximum.
 */
package app.level.loader;

import cn.lorrolix.match3.core.enums.ElementType;

import app.game.special.element.MagicElement;

import com.badlogic.gdx.utils.Pool;

/**
 * 元素对象池
 */
public class ElementObjectPool extends Pool<MagicElement> {
    public final ElementType elementType;

    public ElementObjectPool(PoolRegistry poolRegistry, int initialCapacity, int max, ElementType elementType) {
        super(initialCapacity, max);
        this.elementType = elementType;
    }

    @Override
    public MagicElement newObject() {
        return new MagicElement(this.elementType);
    }
}
