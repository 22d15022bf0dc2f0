/*
 * Entry that also names an animation and its loop flag; toString shows only those two.
 */
package app.animation.entry;

public class EntryAnimation extends Entry {
    public String animationName;
    public String loop;

    @Override
    public String toString() {
        return "EntryAnimation [animationName=" + animationName + ", loop=" + loop + "]";
    }
}
