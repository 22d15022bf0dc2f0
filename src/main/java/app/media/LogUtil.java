/*
 * Thin wrapper over Gdx.app logging at debug, error and info levels under one shared tag; each
 * call does nothing unless enabled is set.
 */
package app.media;

import com.badlogic.gdx.Gdx;

public class LogUtil {

    public static String tag = "LogUtil";

    /**
     * 是否启用log,默认false
     */
    public static boolean enabled;

    public static void debug(String msg) {
        if (enabled) {
            Gdx.app.debug(tag, msg);
        }
    }

    public static void error(String msg) {
        if (enabled) {
            Gdx.app.error(tag, msg);
        }
    }

    public static void info(String msg) {
        if (enabled) {
            Gdx.app.log(tag, msg);
        }
    }

}
