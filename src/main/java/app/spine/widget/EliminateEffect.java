package app.spine.widget;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

/**
 * 消除特效：播放一次 Spine 动画后自行移除。skin 为空时用默认皮肤（魔法特效按元素代码选皮肤）。
 */
public class EliminateEffect extends SpineActor {

    public EliminateEffect(String spinePath, String animation) {
        this(spinePath, 1, null, animation, null);
    }

    public EliminateEffect(String spinePath, String skin, String animation) {
        this(spinePath, 1, skin, animation, null);
    }

    /**
     * onComplete may be null; it runs when the animation ends, as the effect leaves the stage.
     */
    public EliminateEffect(String spinePath, float scale, String skin, String animation, final Runnable onComplete) {
        super(spinePath, scale, false);
        setSkin(skin);
        setAnimationWithListener(animation, false, new Runnable() {
            @Override
            public void run() {
                // Removed on the next act, not while the skeleton is being drawn.
                addAction(Actions.removeActor());
                if (onComplete != null) {
                    onComplete.run();
                }
            }
        });
    }
}
