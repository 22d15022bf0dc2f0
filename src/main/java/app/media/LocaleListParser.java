/*
 * Reads an XML file through AnimationUtil.readFile and turns each direct child element of its root
 * into a LocaleEntry that holds the locale, display_name, display_image and desc attributes.
 */
package app.media;

import app.model.LocaleEntry;
import app.util.AnimationUtil;
import com.badlogic.gdx.utils.XmlReader;

import java.util.ArrayList;
import java.util.List;

public class LocaleListParser {
    public List<LocaleEntry> locales;
    public static LocaleListParser instance;

    public List<LocaleEntry> parseLocales(String xml) {
        String contents = AnimationUtil.readFile(xml);

        XmlReader reader = new XmlReader();
        XmlReader.Element root = reader.parse(contents);

        ArrayList<LocaleEntry> ret = new ArrayList<LocaleEntry>();
        int num = root.getChildCount();
        // Element names are not checked, so every child of the root produces an entry, in document
        // order.
        for (int j = 0; j < num; j++) {
            XmlReader.Element child = root.getChild(j);

            // A missing attribute leaves the matching field null rather than failing.
            String locale = child.getAttribute("locale", null);
            String displayName = child.getAttribute("display_name", null);
            String displayImage = child.getAttribute("display_image", null);
            String desc = child.getAttribute("desc", null);

            LocaleEntry entry = new LocaleEntry();
            entry.locale = locale;
            entry.displayName = displayName;
            entry.displayImage = displayImage;
            entry.desc = desc;

            ret.add(entry);
        }

        return ret;
    }

}
