/*
 * A speaking character actor built from the layout stored under its role name, with a Spine "role"
 * child and a touch listener. Each talk method plays a one-shot animation, queues a looping idle
 * behind it, and, when talk is true, shows a localized line picked at random from a clip list.
 * showBubble sizes the bubble to its text, allows at most one bubble every three seconds, and
 * animates it popping in, holding and popping out. The bubble field must be assigned by the caller
 * before any bubble is shown.
 */
package app.build.ui;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.lorrolix.common.LorroLix;
import app.spine.widget.SpineActor;
import app.media.GroupCopier;
import app.media.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TalkingRole extends Group {
    /**
     * Each clip list holds localization keys, and one key is picked at random by index for each
     * bubble.
     */
    public static String[] idleClips={"story/idle_01","story/idle_02","story/idle_03","story/idle_04","story/idle_05","story/idle_06"};
    public static String[] successClips={"story/succ_01","story/succ_02","story/succ_03","story/succ_04","story/succ_05","story/succ_07","story/succ_08","story/succ_09","story/succ_10","story/succ_11","story/succ_12","story/succ_13","story/succ_14"};
    public static String[] helloClips={"story/hi_01","story/hi_02","story/hi_03","story/hi_04","story/hi_05","story/hi_06"};
    public static String[] happyClips={"story/happy_01","story/happy_02","story/happy_03","story/happy_04","story/happy_05","story/happy_06"};
	public String roleName;
	public boolean talking;
	public Runnable onTalkEnd;
	public RoleDialogue bubble;
	/**
	 * Time of the last bubble shown, in milliseconds; it starts at 0, so the first bubble passes
	 * the three-second check.
	 */
	public long lastBubbleTime;
	public SpineActor roleActor;
	public List<String> moods=new ArrayList<String>();
	public Runnable onFinish;
	public boolean hidden;
	public Vector2 position=new Vector2();
	
	public TalkingRole(String roleName) {
		this.roleName = roleName;
		this.setName(roleName);
		moods.add("boring");
		moods.add("fail");
		moods.add("happy");
		moods.add("success");
		moods.add("power");
		moods.add("prepare");
		moods.add("use");
		GroupCopier.copyStateFromPath(this, roleName);
		// The Spine state mixes any two animations over 0.2 s so that switches blend.
		this.roleActor = findActor("role");
		((SpineActor)this.roleActor).stateData.setDefaultMix(0.2f);
		ActorTouchListener listener = new ActorTouchListener(this);
		
		addListener(listener);
	}

	/**
	 * MathUtils.random(1, 3) is inclusive, so idle, happy and success are equally likely, and
	 * happy and success hold their bubble for 2.5 s.
	 */
	public void talkRandom(boolean talk) {
		int random = MathUtils.random(1, 3);
		switch(random){
		case 1:	talkIdle(talk);break;
		case 2:	talkHappy(talk,2.5f);break;
		case 3:	talkSuccess(talk,2.5f);break;
		default:roleActor.setAnimation("idle", true);
		if(talk)
		showLocalizedBubble(idleClips[MathUtils.random(0, idleClips.length-1)],2.5f);
		break;
		}
	}
	
	public void talkHappy(boolean talk,float duration) {
		roleActor.setAnimation("happy", false);
		// Queues a looping idle on track 0 to follow the one-shot happy animation.
		roleActor.addAnimation(0, "idle", true, 0);
		if(talk)showLocalizedBubble(happyClips[MathUtils.random(0,happyClips.length-1)],duration);
	}
	
	public void talkIdle(boolean talk) {
		// Plays the same happy-then-idle animations as talkHappy but speaks a greeting line.
		roleActor.setAnimation("happy", false);
		roleActor.addAnimation(0, "idle", true, 0);
		if(talk)showLocalizedBubble(helloClips[MathUtils.random(0, helloClips.length-1)],2.5f);
	}
	
	public void showBubble(String message,float delay) {
		if(StringUtils.isNotBlank(message)){
			// A request within 3000 ms of the last shown bubble is dropped, not queued.
			if(System.currentTimeMillis()-lastBubbleTime>=3000){
				// Wrapping is turned off first so the preferred width is the natural single-line
				// width.
				bubble.views.textLabel.setWrap(false);
				bubble.views.textLabel.setText(message);
				float pw = bubble.views.textLabel.getPrefWidth();
				float ph = bubble.views.textLabel.getPrefHeight();
				// Width is kept between 100 and 300: a 60-wide text is padded to 100, and a
				// 450-wide text wraps at 300 with its height measured again for the extra lines.
				pw = Math.max(pw, 100);
				if(pw>300){
					bubble.views.textLabel.setWrap(true);
					pw=300;
					bubble.views.textLabel.setWidth(pw);
					ph = bubble.views.textLabel.getPrefHeight();
				}
				// Adds 20 of padding on each side: a 300x50 text gives a 340x90 bubble.
				bubble.setSize(pw+40, ph+40);
				bubble.views.bgImage.setSize(bubble.getWidth(), bubble.getHeight());
				bubble.views.textLabel.setSize(pw, ph);
				bubble.views.textLabel.setPosition(bubble.getWidth()/2-bubble.views.textLabel.getWidth()/2, bubble.getHeight()/2-bubble.views.textLabel.getHeight()/2);
				// The pointer image sits just below the bubble and overlaps it by 4 units.
				bubble.views.directImage.setY(-bubble.views.directImage.getHeight()+4);
				lastBubbleTime=System.currentTimeMillis();
				if(bubble!=null){
					bubble.clearActions();
                    // Snaps to scale 0 over 0.1 s, hides and shows it, grows and fades in over 0.2
                    // s, holds for delay seconds, then shrinks and fades out over 0.3 s before
                    // BubbleEndRunnable runs.
                    bubble.addAction(sequence(
                    scaleTo(0, 0, 0.1f, Interpolation.pow3In),
                    alpha(0,0),visible(true),
                    parallel(scaleTo(1f, 1f,0.2f,Interpolation.pow3Out),alpha(1f, 0.2f,Interpolation.pow3Out)),
                    delay(delay),
                    parallel(scaleTo(0f, 0f,0.3f,Interpolation.pow3In),alpha(0, 0.3f,Interpolation.pow3In)),
                    run(new BubbleEndRunnable(this))));
                }
			}
		}
	}

	/**
	 * Looks up the key with localization.get2 and shows the result; blank keys are skipped.
	 */
	public void showLocalizedBubble(String text,float delay) {
		if(StringUtils.isNotBlank(text)){
			this.showBubble(LorroLix.localization.get2(text),delay);
		}
	}
	
	public void talkSuccess(boolean talk,float duration) {
		roleActor.setAnimation("success", false);
		roleActor.addAnimation(0, "idle", true, 0);
		if(talk)showLocalizedBubble(successClips[MathUtils.random(0, successClips.length-1)],duration);
	}
}
