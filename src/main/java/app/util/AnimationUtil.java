package app.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.io.File;
import java.util.Map;

import app.graphics.effect.ProjectionEffect;
import app.graphics.effect.data.ProjectionRing;
import app.spine.widget.SpineActor;
import framework.core.gdx.action.ActionFactory;

/**
 * Static helpers: preferences, file reading, move maths, named actions (templates loaded by
 * ActorLookup.loadActions) and effects played at a point.
 */
public class AnimationUtil {

    public static int getInt(Preferences prefs, String key, int defValue) {
        return prefs.getInteger(key, defValue);
    }

    /**
     * With flush false the value stays in memory until the next flush of prefs.
     */
    public static void putInt(Preferences prefs, String key, int value, boolean flush) {
        prefs.putInteger(key, value);
        flushIf(prefs, flush);
    }

    public static boolean getBoolean(Preferences prefs, String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static void putBoolean(Preferences prefs, String key, boolean value, boolean flush) {
        prefs.putBoolean(key, value);
        flushIf(prefs, flush);
    }

    public static String getString(Preferences prefs, String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public static void putString(Preferences prefs, String key, String value, boolean flush) {
        prefs.putString(key, value);
        flushIf(prefs, flush);
    }

    public static long getLong(Preferences prefs, String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public static void putLong(Preferences prefs, String key, long value, boolean flush) {
        prefs.putLong(key, value);
        flushIf(prefs, flush);
    }

    private static void flushIf(Preferences prefs, boolean flush) {
        if (flush) {
            prefs.flush();
        }
    }

    /**
     * Text of an internal (asset) file, UTF-8.
     */
    public static String readFile(String path) {
        return Gdx.files.internal(path).readString("UTF-8");
    }

    public static File getLocalFile(String fileName) {
        return Gdx.files.local(fileName).file();
    }

    /**
     * The file name without its extension: "strings_fr.properties" gives "strings_fr".
     */
    public static String getBaseName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName : fileName.substring(0, dot);
    }

    /**
     * "HH:mm:ss"; hours go past 24, so 72 hours give "72:00:00".
     */
    public static String formatDuration(long ms) {
        long seconds = ms / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return Vector2.dst(x1, y1, x2, y2);
    }

    /**
     * Seconds to cover the distance at speed units per second.
     */
    public static float moveDuration(float x1, float y1, float x2, float y2, float speed) {
        return distance(x1, y1, x2, y2) / speed;
    }

    public static void runAction(Actor actor, String name) {
        runAction(actor, name, null);
    }

    /**
     * Adds the named action to the actor; params ("id.attribute" keys) replace template values.
     */
    public static void runAction(Actor actor, String name, Map<String, ?> params) {
        actor.addAction(ActionFactory.getInstance().createAction(name, params));
    }

    /**
     * Plays the spine animation once at (x, y) in parent, then removes it.
     */
    public static void playEffect(String spinePath, String animation, float x, float y, Group parent) {
        playEffect(spinePath, 1, null, animation, x, y, parent, null);
    }

    /**
     * As above, with the skeleton scale, a skin (null keeps the default) and a runnable (may be
     * null) run when the animation completes.
     */
    public static void playEffect(String spinePath, float scale, String skin, String animation, float x, float y,
            Group parent, final Runnable onComplete) {
        final SpineActor effect = new SpineActor(spinePath, scale, false);
        effect.setSkin(skin);
        effect.setPosition(x, y);
        parent.addActor(effect);
        effect.setAnimationWithListener(animation, false, new Runnable() {
            @Override
            public void run() {
                // Removed on its next act, not while the skeleton is being drawn.
                effect.addAction(Actions.removeActor());
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        });
    }

    /**
     * Adds the projection effect of that name at (x, y) on the stage.
     */
    public static void playEffect(String name, float x, float y, Stage stage) {
        Actor effect = new ProjectionEffect(new ProjectionRing(name));
        effect.setPosition(x, y);
        stage.addActor(effect);
    }
}
