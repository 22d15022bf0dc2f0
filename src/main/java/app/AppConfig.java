package app;

/**
 * Game-wide settings. The stage size and the safe-area insets (in stage units) are written by
 * VGame.initHWRatio() at start and on every resize; the flags and names are set at start.
 */
public class AppConfig {

    /**
     * Window width divided by window height.
     */
    public static float whRatio;

    public static float stageWidth;

    public static float stageHeight;

    public static float safeLeft;

    public static float safeBottom;

    public static float safeRight;

    public static float safeTop;

    /**
     * Prefix of the preference file names.
     */
    public static String appName;

    /**
     * Switched at run time from the settings dialog.
     */
    public static boolean testMode;

    /**
     * Makes locked levels playable.
     */
    public static boolean debug;

    /**
     * When on, the loading screen sets fixed coin, saving-coin and star balances.
     */
    public static boolean rewardEnabled;

    /**
     * Skips the APK signature check; off, so the check runs.
     */
    public static boolean skipSignatureCheck;
}
