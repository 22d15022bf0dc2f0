/*
 * Writes an int, a boolean, a long and a string through AnimationUtil's preference helpers into a
 * HeadlessPreferences file in a temporary folder. It then reads them through a second preferences
 * object on the same file. Only the last put passes true, yet all four values come back from the
 * file, and a key never written returns its default.
 */
package app.util;

import static org.junit.Assert.assertEquals;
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
        // An absolute file type makes the handle point at the temp file exactly as given.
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

        // A new preferences object reads from the file, so values held only in the first object's
        // memory would not be seen.
        Preferences reopened = open(file);
        assertEquals(120, AnimationUtil.getInt(reopened, "coins", 0));
        assertTrue(AnimationUtil.getBoolean(reopened, "logined", false));
        assertEquals(1234567890123L, AnimationUtil.getLong(reopened, "startTime", 0));
        assertEquals("ann", AnimationUtil.getString(reopened, "username", null));
        // "lives" was never written, so the default 7 is returned.
        assertEquals(7, AnimationUtil.getInt(reopened, "lives", 7));
    }
}
