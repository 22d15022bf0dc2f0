/*
 * Lazily created singleton that reports the time left on a 72-hour countdown whose end time is
 * kept in settings preferences.
 */
package app.guide;

import com.badlogic.gdx.Preferences;

import app.util.AnimationUtil;

/**
 * 优惠计时器
 */
public class PreferentialTimer {
    public static PreferentialTimer instance;
    public Preferences prefs;
    public PreferentialTimer() {
        this.prefs = GameStorage.getInstance().settingsPrefs;
    }

    public synchronized static PreferentialTimer getInstance() {
        if (instance == null) {
            instance = new PreferentialTimer();
        }
        return instance;
    }

    public String getRemainingTime(){
        long time = AnimationUtil.getLong(this.prefs, "preferentialTime", 0);
        // An unset or passed end time starts a new period of 1000*60*60*72 = 259,200,000 ms from
        // now. It is saved at once, so the countdown restarts instead of reaching zero.
        if (time == 0 || time - System.currentTimeMillis() <= 0) {
            time = System.currentTimeMillis() + 1000 * 60 * 60 * 72;
            AnimationUtil.putLong(this.prefs, "preferentialTime", time, true);
        }
        return AnimationUtil.formatDuration(time - System.currentTimeMillis());
    }
}
