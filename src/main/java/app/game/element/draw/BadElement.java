/*
 * Renders the bad element as a pooled Spine skeleton, fetched under the key "game/eleBad" with 1f,
 * and loops its "idle" animation on track 0 from the start.
 */
package app.game.element.draw;

import com.esotericsoftware.spine.Skeleton;

import app.match.board.BoardTile;

import app.media.SkeletonPools;

public class BadElement extends AnimatedElement {

    public BadElement(BoardTile target) {
        super(target);
    }

    @Override
    public Skeleton createSkeleton() {
        return SkeletonPools.getInstance().obtainSkeleton(new SkeletonPools.SkeletonKey("game/eleBad",1f));
    }

    @Override
    public void setupAnimations() {
        setAnimation(0, "idle", true);
    }

}
