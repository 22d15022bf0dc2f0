/*
 * Entry naming a single drawable, with a toString that prints only that name.
 */
package app.animation.entry;

public class EntryLocalizableImage extends Entry {
    public String drawable;

    @Override
    public String toString() {
        return "EntryLocalizableImage [drawable=" + drawable + "]";
    }
}
