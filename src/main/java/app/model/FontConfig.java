package app.model;

/**
 * One font of freefonts.xml's Fonts section.
 */
public class FontConfig {
    public String name;
    /** "r,g,b,a", r/g/b 0-255 and alpha 0-1 (UiUtils.parseColor). */
    public String color;
    public int textSize;
    public boolean bold;
    /** The font follows the language: FontMappings may swap its ttf and scale its size. */
    public boolean localization;
    public boolean useMappingTtf;
    public String ttfFilePath;
}
