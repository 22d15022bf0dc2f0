package app.model;

/**
 * One entry of freefonts.xml's FontMappings: the ttf and size scale a language uses.
 */
public class FontMapping {
    /** Language code, e.g. "en". */
    public String locale;
    public String ttfFilePath;
    public float scale;
}
