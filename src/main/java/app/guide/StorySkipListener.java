/*
 * When the skip label is clicked, this drops the story's remaining steps and removes the current
 * story group. It then saves the story's seq as storySeq and runs onComplete. Unlike playStory's
 * completion, it writes storySeq even for once stories and leaves their type flag unset.
 */
package app.guide;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.AnimationUtil;

public class StorySkipListener extends ClickListener {
    public final StoryManager owner;
    public final StoryManager.Story story;

    public StorySkipListener(StoryManager storyManager, StoryManager.Story story) {
        this.owner = storyManager;
        this.story = story;
    }

    @Override
	public void clicked(InputEvent event, float x, float y) {
        if(story.steps.size() > 0){
			story.steps.clear();
		}
		if(owner.storyGroup != null){
			owner.storyGroup.remove();
		}
		
		AnimationUtil.putInt(GameStorage.getInstance().settingsPrefs, "storySeq", story.seq, true);
		if(story.onComplete != null){
			story.onComplete.run();
		}
	}
}
