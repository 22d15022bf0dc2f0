/*
 * Entry adding size, anchor and scale-mode values, each kept as a string.
 */
package app.animation.entry;

public class EntryData extends Entry {
    public String width;
    public String height;
    public String anchorX;
    public String anchorY;
    public String scaleMode;
}
