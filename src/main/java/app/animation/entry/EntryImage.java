/*
 * Entry for a drawn image: drawable name, colour, flips, offsets, opacity, blend mode and rotation
 * speed, all kept as strings.
 */
package app.animation.entry;

public class EntryImage extends Entry {
    public String drawable;
    public String color;
    public String flipX;
    public String flipY;

    public String offsetX;
    public String offsetY;
    public String opacity;
    public String blendMode;
    public String rotationSpeed;

    @Override
    public String toString() {
        // Only drawable, colour and the two flips are printed; the offsets, opacity, blend mode
        // and rotation speed are left out.
        return "EntryImage [drawable=" + drawable + ", color=" + color + ", flipX=" + flipX + ", flipY=" + flipY + "]";
    }
}
