package app.model;

/**
 * One language of languages.xml, as LocaleListParser reads it.
 */
public class LocaleEntry {
    /** Language code, e.g. "en"; it is what the player's choice stores. */
    public String locale;
    public String displayName;
    /** Region name of the language's flag, for UiUtils.createDrawable. */
    public String displayImage;
    public String desc;
}
