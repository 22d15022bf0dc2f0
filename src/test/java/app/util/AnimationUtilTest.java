package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessFileHandle;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;

public class AnimationUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Preferences open(File file) {
        return new HeadlessPreferences(new HeadlessFileHandle(file, FileType.Absolute));
    }

    @Test
    public void flushedValuesComeBackFromTheFile() {
        File file = new File(tmp.getRoot(), "game_gameSetting");
        Preferences prefs = open(file);
        AnimationUtil.putInt(prefs, "coins", 120, false);
        AnimationUtil.putBoolean(prefs, "logined", true, false);
        AnimationUtil.putLong(prefs, "startTime", 1234567890123L, false);
        AnimationUtil.putString(prefs, "username", "ann", true);

        Preferences reopened = open(file);
        assertEquals(120, AnimationUtil.getInt(reopened, "coins", 0));
        assertTrue(AnimationUtil.getBoolean(reopened, "logined", false));
        assertEquals(1234567890123L, AnimationUtil.getLong(reopened, "startTime", 0));
        assertEquals("ann", AnimationUtil.getString(reopened, "username", null));
        assertEquals(7, AnimationUtil.getInt(reopened, "lives", 7));
    }

    @Test
    public void valuePutWithoutFlushStaysInMemory() {
        File file = new File(tmp.getRoot(), "game_gameData");
        Preferences prefs = open(file);
        AnimationUtil.putInt(prefs, "lives", 5, false);

        assertEquals(5, AnimationUtil.getInt(prefs, "lives", 0));
        assertFalse(open(file).contains("lives"));
    }

    @Test
    public void moveDurationIsDistanceOverSpeed() {
        assertEquals(5f, AnimationUtil.distance(1, 1, 4, 5), 1e-6f);
        assertEquals(500f / 800f, AnimationUtil.moveDuration(0, 0, 300, 400, 800), 1e-6f);
    }

    @Test
    public void durationKeepsHoursPastADay() {
        assertEquals("72:00:00", AnimationUtil.formatDuration(72L * 60 * 60 * 1000));
        assertEquals("00:01:05", AnimationUtil.formatDuration(65999));
    }

    @Test
    public void baseNameDropsOnlyTheExtension() {
        assertEquals("strings_fr", AnimationUtil.getBaseName("strings_fr.properties"));
    }
}
