/*
 * Base class for board elements drawn with a Spine skeleton. The constructor gets a skeleton from
 * createSkeleton, builds animation state and a renderer around it, then lets setupAnimations pick
 * a skin or a starting animation. Each draw advances the animation by the frame delta and places
 * the skeleton on the tile. It copies the tile's scale and rotation onto the first bone and
 * renders with the tile's alpha folded in.
 */
package app.game.element.draw;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;

import app.match.board.BoardTile;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public abstract class AnimatedElement extends ElementRenderer {

    public Skeleton skeleton;
    /**
     * First bone of the skeleton, or null when it has none; draw writes the tile's scale and
     * rotation to it.
     */
    public Bone rootBone;
    public SkeletonData skeletonData;
    public AnimationStateData animationStateData;
    public AnimationState animationState;
    public SkeletonRenderer skeletonRenderer;

    public int blendSrc, blendDst;

    /**
     * createSkeleton and setupAnimations run inside this constructor, before any subclass
     * constructor body, so overrides may rely only on state ElementRenderer already set, such as
     * target.
     */
    public AnimatedElement(BoardTile target) {
        super(target);

        skeleton = createSkeleton();
        rootBone = skeleton.getBones().size == 0 ? null : skeleton.getBones().first();
        skeletonData = skeleton.getData();
        animationStateData = new AnimationStateData(skeletonData);
        animationState = new AnimationState(animationStateData);
        skeletonRenderer = new SkeletonRenderer();

        setupAnimations();
    }

    abstract public Skeleton createSkeleton();

    abstract public void setupAnimations();

    @Override
    public void draw(Batch batch, float parentAlpha) {
        blendSrc = batch.getBlendSrcFunc();
        blendDst = batch.getBlendDstFunc();

        animationState.update(Gdx.graphics.getDeltaTime());
        animationState.apply(skeleton);
        skeleton.updateWorldTransform();
        // Centres the skeleton horizontally on the tile and rests it on the tile's bottom edge: a
        // tile at x 100 with width 86 puts the skeleton at x 143.
        skeleton.setX(target.getX() + target.getWidth() / 2);
        skeleton.setY(target.getY());
        rootBone.setScaleX(target.getScaleX() * 1);
        rootBone.setScaleY(target.getScaleY() * 1);
        rootBone.setRotation(target.getRotation());

        Color color = skeleton.getColor();
        float oldAlpha = color.a;
        // The fade is applied only for this draw and restored below, so it does not compound
        // across frames: alpha 1 with tile alpha 0.5 and parent alpha 0.8 renders at 0.4, then
        // returns to 1.
        color.a *= (target.getColor().a * parentAlpha);

        // The batch passed in must be a PolygonSpriteBatch, or this cast throws
        // ClassCastException.
        PolygonSpriteBatch polygonSpriteBatch = (PolygonSpriteBatch) batch;
        skeletonRenderer.draw(polygonSpriteBatch, skeleton);

        color.a = oldAlpha;
        // Skeleton rendering can switch the batch blend function for slot blend modes, so the
        // values saved on entry are put back for later draws.
        batch.setBlendFunction(blendSrc, blendDst);
    }

    public AnimationState.TrackEntry addAnimation(int trackIndex, String animationName, boolean loop, float delayS) {
        return animationState.addAnimation(trackIndex, animationName, loop, delayS);
    }

    public AnimationState.TrackEntry setAnimation(int trackIndex, String animationName, boolean loop) {
        // Resetting to the setup pose first stops bones keyed only by the previous animation from
        // keeping their last values.
        skeleton.setToSetupPose();
        return animationState.setAnimation(trackIndex, animationName, loop);
    }

    public AnimationState.TrackEntry playAnimation(String name, boolean loop) {
        return setAnimation(0, name, loop);
    }

    public void setSkin(String skinName) {
        skeleton.setSkin(skinName);
        skeleton.setToSetupPose();//设置皮肤后重置为初始姿势
    }

}
