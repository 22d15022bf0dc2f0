/*
 * Renders a dynamic barrier as a pooled Spine skeleton under "game/eleDynamicBarrier".
 * setIdleState maps remaining hits to a looping idle animation, and setupAnimations starts it at
 * three hits.
 */
package app.game.element.draw;

import app.match.board.BoardTile;

import app.media.SkeletonPools;

import com.esotericsoftware.spine.Skeleton;

public class DynamicBarrierElement extends AnimatedElement {

    public DynamicBarrierElement(BoardTile target) {
        super(target);
    }

    @Override
    public Skeleton createSkeleton() {
        return SkeletonPools.getInstance().obtainSkeleton(new SkeletonPools.SkeletonKey("game/eleDynamicBarrier",0.7f));
    }

    @Override
    public void setupAnimations() {
        setIdleState(3);
    }

    /**
     * 3 maps to "idle", 2 to "idle2" and 1 to "idle3"; any other value leaves the current
     * animation playing.
     */
    public void setIdleState(int hitLeft){
        if(hitLeft==1) {
            setAnimation(0, "idle3", true);
        }else if(hitLeft==2) {
            setAnimation(0, "idle2", true);
        }else if(hitLeft==3) {
            setAnimation(0, "idle", true);
        }
    }

}
