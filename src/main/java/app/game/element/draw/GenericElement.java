/*
 * Renders a plain element from the pooled "game/ele" skeleton with the skin named by its element
 * type code. No animation is started here; callers such as MagicElement choose one later.
 */
package app.game.element.draw;

import app.match.board.BoardTile;

import app.media.SkeletonPools;

import com.esotericsoftware.spine.Skeleton;

public class GenericElement extends AnimatedElement {

	public GenericElement(BoardTile target) {
		super(target);
	}

	@Override
	public Skeleton createSkeleton() {
		return SkeletonPools.getInstance().obtainSkeleton(new SkeletonPools.SkeletonKey("game/ele",0.58f));
	}

    @Override
    public void setupAnimations() {
	    setSkin(target.getElementType().code);
	}

}
