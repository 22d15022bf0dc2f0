/*
 * Entry configuring an animation by its name, skin, current animation, JSON scale, loop and flips,
 * all kept as strings; toString lists every field declared here.
 */
package app.animation.entry;

public class EntrySpineAnimation extends Entry {
    public String animationName;
    public String skinName;
    public String currentAnimation;
    public String jsonScale;

    public String loop;
    public String flipX;
    public String flipY;

    @Override
    public String toString() {
        return "EntrySpineAnimation [animationName=" + animationName + ", skinName=" + skinName + ", currAnimation=" + currentAnimation
                + ", jsonScale=" + jsonScale + ", loop=" + loop + ", flipX=" + flipX + ", flipY=" + flipY + "]";
    }
}
