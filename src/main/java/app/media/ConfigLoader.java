/*
 * Lazily creates one shared ConfigLoader on the first getInstance call; load fills its properties
 * by reading the internal file config.properties as UTF-8.
 */
package app.media;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class ConfigLoader {
    public static ConfigLoader instance = null;

    public Properties properties;

    /**
     * Synchronized so that concurrent first calls create and load only one instance.
     */
    public static synchronized ConfigLoader getInstance() {
        if (null == instance) {
            ConfigLoader loader = new ConfigLoader();
            instance = loader;

            FileHandle fh = Gdx.files.internal("config.properties");
            loader.properties = loader.load(fh);
        }

        return instance;
    }

    public Properties load(FileHandle fh) {
        Properties ret = new Properties();

        try (InputStream is = fh.read();
             InputStreamReader reader = new InputStreamReader(is, "UTF-8")) {
            ret.load(reader);
        } catch (Exception e) {
            String info = new StringBuilder("read() - error,fh=").append(fh.path())
                    .append(",e=").append(e.getMessage())
                    .toString();

            if (LogUtil.enabled) {
                Gdx.app.error(LogUtil.tag, info, e);
            }

            // A read or parse failure returns null, so the shared instance then holds null
            // properties; the error is logged only when LogUtil.enabled is set.
            ret = null;
        }

        return ret;
    }
}
