/*
 * Lets the player drag, tap and press a talking role on screen, acting on its owner's shared
 * fields (position, talking, hidden) and its Spine animation state. Dragging stops any talk,
 * forces the looping idle animation and sets hidden. Releasing after a drag clears hidden and
 * restarts idle, then runs onTalkEnd. A tap, only when the role is not already talking, plays a
 * random mood once and queues idle after it. Pressing raises the parent group and runs onFinish.
 */
package app.build.ui;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;

import com.esotericsoftware.spine.AnimationState;

public class ActorTouchListener extends ActorGestureListener {
    public final TalkingRole owner;

    public ActorTouchListener(TalkingRole owner) {
        this.owner = owner;
    }

    @Override
    public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
        // The gesture x,y are in the owner's own space, so they are mapped into the parent's space
        // that setPosition uses; owner.position is reused as the scratch vector.
        owner.position = owner.localToParentCoordinates(owner.position.set(x, y));
        // Subtracts half the size so the role stays centred under the finger.
        owner.setPosition(owner.position.x - owner.getWidth()/2,owner.position.y - owner.getHeight()/2);
        owner.talking = false;
        // name of the animation on track 0, if any
        AnimationState state = owner.roleActor.animationState;
        Array tracks = state.getTracks();
        String currentName = null;
        // Track 0 may be missing or hold a null entry, which leaves currentName null and so forces
        // idle.
        AnimationState.TrackEntry current = tracks.size <= 0 ? null : (AnimationState.TrackEntry) tracks.get(0);
        if(current!=null){
            Animation animation = current.getAnimation();
            if(animation!=null){
                currentName = animation.getName();
            }
        }
        // Pan fires on every move, so idle is set only when it is not already playing, which keeps
        // the loop from restarting each frame.
        if(!"idle".equals(currentName)){
            owner.roleActor.setAnimation("idle",true);
        }
        // Marks that a drag happened, so touchUp resets idle once.
        owner.hidden = true;
    }

    @Override
    public void tap(InputEvent event, float x, float y, int count, int button) {
        // Ignores taps while a mood is playing; pan also clears this flag.
        if(!owner.talking){
            owner.talking = true;
            // Both bounds are inclusive, so with 3 moods n is 0, 1 or 2.
            int n = MathUtils.random(0,owner.moods.size() - 1);
            String mood = owner.moods.get(n);
            owner.roleActor.setAnimationWithListener(mood,false,new ClearFlagRunnable(owner));
            // Queues looping idle on track 0 after the one-shot mood.
            owner.roleActor.addAnimation(0,"idle",true,0);
        }
    }

    @Override
    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Integer.MAX_VALUE moves the parent in front of its siblings.
        owner.getParent().setZIndex(Integer.MAX_VALUE);
        if(owner.onFinish!=null){
            owner.onFinish.run();
        }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // The idle reset runs only after a drag, not after a plain tap.
        if(owner.hidden){
            owner.hidden = false;
            owner.roleActor.setAnimation("idle",true);
        }
        if(owner.onTalkEnd!=null){
            owner.onTalkEnd.run();
        }
    }
}
