/*
 * Visually reverts a build. It fades the reminder back in after one second and plays the cancel
 * sound. A removal restores the actor named by its first resource id, and any other type fades out
 * and removes the actor named by the item id. Input is turned back on at the end.
 */
package app.build.ui;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import app.util.AnimationUtil;
import app.media.AudioManager;

import java.util.HashMap;

public class CancelBuildRunnable implements Runnable {
	public final BuildReminder actor;
	public final BuildItem item;
	public final BuildRoomPanel city;

	public CancelBuildRunnable(BuildRoomPanel city, BuildReminder actor, BuildItem item){
		this.city = city;
		this.actor = actor;
		this.item = item;
	}
	
	@Override
	public void run() {
				// The reminder becomes visible after a 1 s delay and fades to full alpha over 0.2
				// s.
				this.actor.addAction(sequence(delay(1f), visible(true), alpha(1f, 0.2f)));
				AudioManager.playSound("sound.build.cancel");
				if (item.type.equals("Remove")) {
					Actor actor2 = city.findActor(item.resourceIds[0]);
					if (actor2 != null) {
						actor2.clearActions();
						AnimationUtil.runAction(actor2, "BuildFadeIn");
					}
				} else {
					Actor targetGroup = city.findActor("" + item.id);
					if (targetGroup != null) {
						if (targetGroup instanceof Group) {
							Array<Actor> children = ((Group) targetGroup).getChildren();
							// Groups with more than 10 children stagger each child by 0.02 s, and
							// smaller groups by 0.05 s; for example, child 3 of 5 gets 0.4 + 3 *
							// 0.05 = 0.55 s.
							float delayPerChild = children.size > 10 ? 0.02F : 0.05F;
							int i = 0;
							for (int n = children.size; i < n; i++) {
								Actor actor = children.get(i);
								HashMap<String, Object> m = new HashMap<String, Object>();
								m.put("d.duration", 0.4F + 1.0F * i * delayPerChild);
								// Every child gets a RemoveLastChildRunnable, but only the one for
								// index n-1 removes the group, and that child has the largest
								// duration.
								m.put("r.runnable", new RemoveLastChildRunnable(city, i, n, targetGroup));
								AnimationUtil.runAction(actor, "BuildFadeOutRemove", m);
							}
						} else {
							// A single actor that is not a group fades out over the base 0.4 s.
							HashMap<String, Object> m = new HashMap<String, Object>();
							m.put("d.duration", 0.4F);
							AnimationUtil.runAction(targetGroup, "BuildFadeOutRemove", m);
						}
					}
				}
				// Input is turned back on right away, without waiting for the animations to end.
				this.city.interactive = true;
	}
}
