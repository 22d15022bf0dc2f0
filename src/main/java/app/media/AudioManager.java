/*
 * Plays sound effects and one looping background track through static state, fetching audio
 * objects by name from the shared resource loader. currentMusicName, musicVolume and musicPaused
 * describe the current track, and playMusicWithVolume, pauseMusic and stopMusic read and update
 * them. The sound and music switches are read from preferences when the class loads.
 */
package app.media;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.lorrolix.common.LorroLix;

import app.AppConfig;
import app.util.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Sound and music controller.
 */
public class AudioManager {
    /**
     * Checked before each play; turning them off does not stop audio already playing, and nothing
     * here writes them back to preferences.
     */
    public static boolean soundOn = true;
    public static boolean musicOn = true;
    public static String currentMusicName;
    public static float musicVolume = 1;
    public static boolean musicPaused;

    /**
     * Last accepted play time per sound name, in milliseconds, used for throttling.
     */
    public static Map<String, Long> lastPlayTimes = new HashMap<String, Long>();

    /**
     * 两次声音播放之间的最短时间，在这个时间内，声音不会播放。
     */
    public static long soundIntervalMs = 50;

    public static Preferences settings;

    static {
        //init settings
        settings = Gdx.app.getPreferences(AppConfig.appName + "_gameSetting");
        soundOn = AnimationUtil.getBoolean(settings, "soundOn", true);
        musicOn = AnimationUtil.getBoolean(settings, "musicOn", true);
        lastPlayTimes.clear();
    }

    /**
     * Pauses the music if there is one playing.
     *
     */
    public static void pauseMusic() {
        if (currentMusicName != null) {
            Music music = LorroLix.resourceLoader.getResource2(currentMusicName, Music.class);
            if (music != null) {
                music.pause();
                musicPaused = true;
            }
        }
    }

    public static void playMusic(String name) {
        playMusicWithVolume(name, 1, true);
    }

    /**
     * Plays a music such as background music. The volume set here is
     * independent with value in the settings.
     *
     * @param volume  music volume
     */
    public static void playMusicWithVolume(String name, float volume, boolean stopPlaying) {
        if (!musicOn) {
            return;
        }

        // Returns early only when the same track is current, unpaused and at the same volume; a
        // new volume or a paused track goes on, restarting the track when stopPlaying is true and
        // resuming it otherwise.
        if (currentMusicName != null && currentMusicName.equals(name) && volume == musicVolume && !musicPaused) {
            return;
        }

        // With stopPlaying false, a different current track keeps playing but its name is
        // overwritten, so stopMusic and pauseMusic later reach only the new track.
        if (stopPlaying) {
            stopMusic();
        }

        Music music = LorroLix.resourceLoader.getResource2(name, Music.class);

        if (music != null) {
            music.setVolume(volume);
            music.setLooping(true);
            music.play();

            currentMusicName = name;
            musicVolume = volume;
            musicPaused = false;
        }
    }

    public static void playSound(String name) {
        long interval = soundIntervalMs;

        if (!soundOn) {
            return;
        }

        boolean canPlay = true;
        Long lastTime = lastPlayTimes.get(name);

        if (lastTime != null) {
            // Throttled per name: with the default 50 ms, a play at 1000 blocks calls until 1049
            // and lets one at 1050 through; a blocked call does not move the recorded time.
            if (System.currentTimeMillis() - lastTime < interval) {
                canPlay = false;
            }
        }

        if (canPlay) {
            // The time is recorded before the lookup, so a missing sound still starts the
            // interval.
            lastPlayTimes.put(name, System.currentTimeMillis());
        } else {
            LogUtil.debug("Sound play too often, name=" + name + ",interval=" + interval);
            return;
        }

        Sound sound = LorroLix.resourceLoader.getResource2(name, Sound.class);

        if (sound != null) {
            sound.play(1);
        }
    }

    public static void stopMusic() {
        if (currentMusicName != null) {
            Music music = LorroLix.resourceLoader.getResource2(currentMusicName, Music.class);
            // State is reset only when the resource is found; otherwise currentMusicName stays
            // set.
            if (music != null) {
                music.stop();

                currentMusicName = null;
                musicVolume = 1;
                musicPaused = false;
            }
        }
    }
}
