/*
 * Base record of layer properties inherited by the entry subclasses, with every value kept as an
 * unparsed string; scale alone goes through accessors that a subclass can redirect.
 */
package app.animation.entry;

public class Entry {
    public String layerName;
    public String originX;
    public String originY;
    public String pivotX;
    public String pivotY;
    public String rotation;
    public String scale;
    public String alpha;
    public String tint;
    public String visible;
    public String zOrder;

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }
}
