/*
 * Renders a combine element from the pooled "game/eleCombine" skeleton. The skin is named by the
 * first character of the element type code, and it loops "idle".
 */
package app.game.element.draw;

import app.match.board.BoardTile;

import app.media.SkeletonPools;

import com.esotericsoftware.spine.Skeleton;

public class CombineElement extends AnimatedElement {

	public CombineElement(BoardTile target) {
		super(target);
	}

	@Override
	public Skeleton createSkeleton() {
		return SkeletonPools.getInstance().obtainSkeleton(new SkeletonPools.SkeletonKey("game/eleCombine",0.6f));
	}

    @Override
    public void setupAnimations() {
		// Only the first character of the code names the skin; an empty code throws
		// StringIndexOutOfBoundsException.
		setSkin(target.elementType.code.substring(0,1));
		setAnimation(0, "idle", true);
	}

}
