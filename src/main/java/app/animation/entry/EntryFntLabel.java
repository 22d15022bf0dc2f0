/*
 * Entry describing a label drawn with a font: text, colour, font scale, bold, shadow, stroke,
 * wrapping and alignment, with every value stored as a raw string.
 */
package app.animation.entry;

public class EntryFntLabel extends Entry {
    public String font;
    public String text;
    public String color;
    public String fontScaleX;
    public String fontScaleY;
    public String bold;
    public String shadowColor;
    public String shadowOffsetX;
    public String shadowOffsetY;
    public String shadowOption;
    public String strokeColor;
    public String strokeWidth;
    public String wrap;
    public String labelAlign;
    public String lineAlign;

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so an unset field prints as 'null'; the layer
        // fields inherited from Entry are left out.
        return "EntryFntLabel{" +
                "font='" + font + '\'' +
                ", text='" + text + '\'' +
                ", color='" + color + '\'' +
                ", fontScaleX='" + fontScaleX + '\'' +
                ", fontScaleY='" + fontScaleY + '\'' +
                ", bold='" + bold + '\'' +
                ", shadowColor='" + shadowColor + '\'' +
                ", shadowOffsetX='" + shadowOffsetX + '\'' +
                ", shadowOffsetY='" + shadowOffsetY + '\'' +
                ", shadowOption='" + shadowOption + '\'' +
                ", strokeColor='" + strokeColor + '\'' +
                ", strokeWidth='" + strokeWidth + '\'' +
                ", wrap='" + wrap + '\'' +
                ", labelAlign='" + labelAlign + '\'' +
                ", lineAlign='" + lineAlign + '\'' +
                '}';
    }
}
