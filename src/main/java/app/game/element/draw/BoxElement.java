/*
 * Renders a box as a pooled Spine skeleton under "game/eleBox" with 0.6f. Its skin comes from the
 * code of the box's content type, and it loops "idle".
 */
package app.game.element.draw;

import app.match.board.BoardTile;

import app.media.SkeletonPools;

import com.esotericsoftware.spine.Skeleton;

public class BoxElement extends AnimatedElement {

	public BoxElement(BoardTile target) {
		super(target);
	}

	@Override
	public Skeleton createSkeleton() {
		return SkeletonPools.getInstance().obtainSkeleton(new SkeletonPools.SkeletonKey("game/eleBox",0.6f));
	}

    @Override
    public void setupAnimations() {
		// Throws ClassCastException unless the tile is the game-side BoxElement, whose contentType
		// chooses the skin.
		app.game.special.element.BoxElement e = (app.game.special.element.BoxElement)target;
		setSkin(e.contentType.code);
		setAnimation(0, "idle", true);
	}

}
