package app.model;

/**
 * One entry of freefonts.xml's KeyMappings: the bundle keys ("bundle/key", comma separated) whose
 * texts give a font its characters.
 */
public class KeyMapping {
    public String font;
    public String keys;
}
