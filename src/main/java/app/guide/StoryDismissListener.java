/*
 * On a click, fades the manager's current story group out over 0.1 seconds, then runs onDismiss,
 * then removes the group from its parent. A null onDismiss only skips the callback. storyGroup is
 * read at click time, so the listener acts on whichever group was shown last.
 */
package app.guide;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class StoryDismissListener extends ClickListener {
    public final Runnable onDismiss;
    public final StoryManager owner;

    public StoryDismissListener(StoryManager owner, Runnable onDismiss) {
        this.owner = owner;
        this.onDismiss = onDismiss;
    }

    @Override
	public void clicked(InputEvent event, float x, float y) {
        owner.storyGroup.addAction(Actions.sequence(Actions.alpha(0,0.1f),Actions.run(new Runnable() {
			@Override
			public void run() {
				if(onDismiss != null) onDismiss.run();
			}
		}),Actions.removeActor()));
	}
}
