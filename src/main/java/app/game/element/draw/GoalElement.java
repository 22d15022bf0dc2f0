/*
 * Renders a goal element from the pooled "game/eleGoal" skeleton under 0.8f and loops its "idle"
 * animation on track 0.
 */
package app.game.element.draw;

import app.match.board.BoardTile;

import app.media.SkeletonPools;

import com.esotericsoftware.spine.Skeleton;

public class GoalElement extends AnimatedElement {

	public GoalElement(BoardTile target) {
		super(target);
	}

	@Override
	public Skeleton createSkeleton() {
		return SkeletonPools.getInstance().obtainSkeleton(new SkeletonPools.SkeletonKey("game/eleGoal",0.8f));
	}

    @Override
    public void setupAnimations() {
		setAnimation(0, "idle", true);
	}

}
