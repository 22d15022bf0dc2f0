/*
 * Wraps a pooled Spine skeleton in a scene2d actor and drives it from draw. The constructor builds
 * a fresh Skeleton on the pooled data, then collects animation and event names and creates an
 * AnimationState. Each draw advances and applies that state, copies the actor's colour, scale,
 * flip, rotation and position onto the skeleton, and renders it. setAnimation and
 * setAnimationWithListener both go through playAnimation on track 0 with a reset to the setup
 * pose.
 */
package app.spine.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.EventData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

import app.media.SkeletonPools;
import app.media.SkeletonPools.SkeletonKey;
import app.spine.renderer.DefaultSkeletonRenderer;

public class SpineActor extends Actor {
    // 🏷️ 核心对象
    public Skeleton skeleton;                       // Spine骨架实例，存储骨骼结构、slot、skin等动画数据
    public AnimationState animationState;           // 动画状态管理，负责播放动画、管理轨道和更新动画内容
    public AnimationStateData stateData;            // 动画状态数据，管理动画间的混合时间配置

    // 📦 数据容器
    public SkeletonData skeletonData;               // 骨架数据，定义了动画的基本模板和结构
    public Array<Animation> animations;             // 可用动画列表，缓存所有可用的动画，避免重复查询
    public Array<String> animationNames;            // 动画名称列表
    public Array<EventData> events;                 // 动画事件数据，包含动画过程中的触发事件
    public Array<String> eventNames;                // 事件名称列表
    public Bone rootBone;                           // 根骨骼，用于整体缩放、翻转和旋转
    public boolean loop;                            // 只有一个动画时是否自动循环播放
    public boolean flipX;                           // 是否水平翻转
    public boolean flipY;                           // 是否垂直翻转
    public SkeletonRenderer renderer;               // 渲染器：负责实际绘制动画到batch

    public int savedBlendSrc, savedBlendDst;        // 保存渲染前的混合模式，绘制后恢复

    public SpineActor(String spinePath, float scale, boolean loop) {
        this.renderer = new DefaultSkeletonRenderer();
        this.loop = loop;
        // Each actor wraps the pooled result for this path and scale in its own new Skeleton.
        skeleton = new Skeleton(SkeletonPools.getInstance().obtainSkeleton(new SkeletonKey(spinePath, scale)));
        // rootBone stays null when the skeleton has no bones; draw writes to rootBone every frame.
        rootBone = skeleton.getBones().size == 0 ? null : (Bone) skeleton.getBones().first();
        // 初始化动画数据
        animationNames = new Array<String>();
        skeletonData = skeleton.getData();
        animations = skeletonData.getAnimations();
        for (Animation animation : animations) {
            animationNames.add(animation.getName());
        }

        // 创建动画状态；只有一个动画且需要循环时直接播放
        stateData = new AnimationStateData(skeletonData);
        animationState = new AnimationState(stateData);
        // Autoplay happens only when the skeleton has exactly one animation and loop is true. It
        // then plays on track 0, looping.
        if (animationNames.size == 1 && loop)
            setAnimation(animationNames.get(0), true);

        events = skeletonData.getEvents();
        eventNames = new Array<String>();
        for (EventData event : events) {
            eventNames.add(event.getName());
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        savedBlendSrc = batch.getBlendSrcFunc();
        savedBlendDst = batch.getBlendDstFunc();

        // 将actor颜色复制到骨架
        Color actorColor = getColor();
        if (actorColor == null) {
            // A null actor colour stops the draw with an exception before any state is advanced.
            throw new IllegalArgumentException("color cannot be null.");
        }
        skeleton.getColor().set(actorColor);
        Color color = skeleton.getColor();
        float prevAlpha = color.a;
        // The stored alpha is multiplied by the parent's. Example: parentAlpha 0.5 and actor alpha
        // 0.8 draw at 0.4. The value is restored after rendering.
        color.a = parentAlpha * prevAlpha;
        // The animation is advanced by the frame delta and applied before the root bone is set.
        // The actor's scale and rotation therefore override whatever the animation put on the
        // root.
        animationState.update(Gdx.graphics.getDeltaTime());
        animationState.apply(skeleton);
        // Flipping negates the actor's scale on that axis. Example: scale 2 with flipX gives -2.
        rootBone.setScaleX(getScaleX() * (flipX ? -1 : 1));
        rootBone.setScaleY(getScaleY() * (flipY ? -1 : 1));
        rootBone.setRotation(getRotation());
        // The skeleton's x is the actor's horizontal centre and its y is the actor's bottom edge.
        // Example: x 50 and width 100 place the skeleton at 100.
        skeleton.setX(getX() + getWidth() / 2);
        skeleton.setY(getY());
        // World transforms must be recomputed after the bone and position changes, or the renderer
        // would draw the previous pose.
        skeleton.updateWorldTransform();
        renderer.draw(batch, skeleton);
        color.a = prevAlpha;
        // Restores the blend functions read at the top of draw, so actors drawn later get the
        // batch's earlier blending.
        batch.setBlendFunction(savedBlendSrc, savedBlendDst);
    }

    public TrackEntry addAnimation(int track, String name, boolean loop, float delay) {
        // Queues the animation after whatever is already on the track instead of replacing it. The
        // delay is passed straight to AnimationState.
        return animationState.addAnimation(track, name, loop, delay);
    }

    public TrackEntry playAnimation(int track, String name, boolean loop, boolean reset, Runnable finiListener) {
        // With reset set, skeleton.setToSetupPose() runs before the new animation starts on the track.
        if (reset) {
            skeleton.setToSetupPose();
        }

        // AnimationState.setAnimation replaces the track's current entry with the new one.
        TrackEntry trackEntry = animationState.setAnimation(track, name, loop);
        // The listener is attached only to non-looping entries. Looping entries keep their
        // existing listener.
        if (!loop && finiListener != null)
            trackEntry.setListener(new AnimationStateAdapter() {
                @Override
                public void complete(TrackEntry entry) {
                    // The callback runs from the entry's complete event, which fires when the
                    // non-looping animation reaches its end.
                    finiListener.run();
                }
            });
        return trackEntry;
    }

    public TrackEntry setAnimation(String name, boolean loop) {
        // Plays on track 0, always resetting to the setup pose first, with no completion callback.
        return playAnimation(0, name, loop, true, null);
    }

    public TrackEntry setAnimationWithListener(String name, boolean loop, Runnable finiListener) {
        return playAnimation(0, name, loop, true, finiListener);
    }

    public void setSkin(String skinName) {
        if (skinName != null && !"".equals(skinName)) {
            skeleton.setSkin(skinName);
            // The setup pose is reapplied after the skin changes so bones and slots start from a
            // fresh state. Null or empty names leave the current skin unchanged.
            skeleton.setToSetupPose();
        }
    }
}
