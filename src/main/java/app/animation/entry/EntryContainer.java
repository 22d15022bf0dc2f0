/*
 * Entry holding a transform string and an ordered list of child entries; toString prints the
 * transform and then each child's own toString.
 */
package app.animation.entry;

import java.util.ArrayList;
import java.util.List;

public class EntryContainer extends Entry {
    public String transform;
    public List<Entry> children = new ArrayList<>(3);

    @Override
    public String toString() {
        return "EntryGroup [transform=" + transform + ", children=" + children + "]";
    }
}
