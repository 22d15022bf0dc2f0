/*
 * Renders a generator as a pooled Spine skeleton whose skin comes from the Divider's seed type. It
 * loops "idle" at first. explode plays a one-shot hit animation and then queues the next idle
 * stage on the same track.
 */
package app.game.element.draw;

import app.match.board.BoardTile;

import app.media.SkeletonPools;

import app.game.special.element.Divider;

import com.esotericsoftware.spine.Skeleton;

public class GeneratorElement extends AnimatedElement {

    public GeneratorElement(BoardTile target) {
        super(target);
    }

    @Override
    public Skeleton createSkeleton() {
        return SkeletonPools.getInstance().obtainSkeleton(new SkeletonPools.SkeletonKey("game/eleGenerator",0.6f));
    }

    @Override
    public void setupAnimations() {
        // Throws ClassCastException unless the tile is a Divider.
        setSkin(((Divider) target).seedType.code);
        setAnimation(0, "idle", true);
    }

    /**
     * 3 plays "explode1" then "idle2", 2 plays "explode2" then "idle3", and 1 plays "explode3"
     * then returns to "idle"; other counts change nothing.
     */
    public void explode(int hitsLeft){
        if(hitsLeft==3) {
            setAnimation(0, "explode1", false);
            addAnimation(0, "idle2", true, 0);
        }else if(hitsLeft==2) {
            setAnimation(0, "explode2", false);
            addAnimation(0, "idle3", true, 0);
        }else if(hitsLeft==1){
            setAnimation(0, "explode3", false);
            addAnimation(0, "idle", true, 0);
        }
    }
}
