/*
 * Uses the same pooled "game/eleCombine" skeleton and one-character skin rule as CombineElement,
 * but loops "idle2" in place of "idle".
 */
package app.game.element.draw;

import app.match.board.BoardTile;

import app.media.SkeletonPools;

import com.esotericsoftware.spine.Skeleton;

public class CombineElementIdle2 extends AnimatedElement {

	public CombineElementIdle2(BoardTile target) {
		super(target);
	}

	@Override
	public Skeleton createSkeleton() {
		return SkeletonPools.getInstance().obtainSkeleton(new SkeletonPools.SkeletonKey("game/eleCombine",0.6f));
	}

    @Override
    public void setupAnimations() {
		setSkin(target.elementType.code.substring(0,1));
		setAnimation(0, "idle2", true);
	}

}
