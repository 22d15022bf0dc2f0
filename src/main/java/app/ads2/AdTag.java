package app.ads2;

/**
 * Platform facts the game asks for.
 */
public interface AdTag {

    /**
     * The app's version name, or "" when it cannot be read.
     */
    String getVersionName();
}
