/*
 * Looks up localized strings in I18NBundles chosen by a prefix of the key. A bundle is taken from
 * the local map when present and otherwise from LorroLix.resourceLoader. get2 returns the raw
 * message and format2 fills in arguments; both return an empty string when the lookup throws.
 */
package app.media;

import com.badlogic.gdx.utils.I18NBundle;
import com.lorrolix.common.LorroLix;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Localization {
    public Locale locale;
    public Map<String, I18NBundle> bundles = new HashMap<String, I18NBundle>();

    public String format2(String key, Object... args) {
        String bundleNameDef = "vstring";
        String bundleName = bundleNameDef;

        // Splits at the first '/' only: "menu/title" reads key "title" from bundle "menu", "a/b/c"
        // reads "b/c" from bundle "a", and a key without '/' uses "vstring".
        if (key.contains("/")) {
            int pos = key.indexOf("/");
            bundleName = key.substring(0, pos);
            key = key.substring(pos + 1);
        }

        String ret = "";
        try {
            I18NBundle bundle = getBundle(bundleName);
            ret = bundle.format(key, args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    public I18NBundle getBundle(String bundleName) {
        I18NBundle ret = bundles.get(bundleName);

        // Bundles loaded this way are not stored in the map, so each miss goes to the resource
        // loader again.
        if (null == ret) {
            ret = LorroLix.resourceLoader.getResource2(bundleName, I18NBundle.class);
        }

        return ret;
    }

    public Locale getLocale() {
        if (null == locale) {
            // Falls back to the JVM default locale on the first call and keeps it after that.
            locale = Locale.getDefault();
        }

        return locale;
    }

    public String get2(String key) {
        String bundleNameDef = "vstring";
        String bundleName = bundleNameDef;

        if (key.contains("/")) {
            int pos = key.indexOf("/");
            bundleName = key.substring(0, pos);
            key = key.substring(pos + 1);
        }

        String ret = "";
        try {
            I18NBundle bundle = getBundle(bundleName);
            ret = bundle.get(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }
}
