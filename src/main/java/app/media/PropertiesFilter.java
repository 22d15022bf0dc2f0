/*
 * Accepts only names ending in ".properties" whose AnimationUtil.getBaseName result has no
 * underscore, so "a_b.properties" is rejected; the constructor ignores the loader.
 */
package app.media;

import app.util.AnimationUtil;

import java.io.File;
import java.io.FilenameFilter;

public class PropertiesFilter implements FilenameFilter {

    public PropertiesFilter(ResourceLoader loader) {
    }

    @Override
    public boolean accept(File dir, String name) {
        boolean ret = name.endsWith(".properties");
        if (ret) {
            String num = AnimationUtil.getBaseName(name);
            if (num.contains("_")) {
                ret = false;
            }
        }

        return ret;
    }
}
