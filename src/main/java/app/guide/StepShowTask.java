/*
 * Builds one story step and shows it on the StoryManager's root group. The step has a full-stage
 * clear backdrop, the step's dialog layout filled with the role's image, name and localized text,
 * and optional cover bars and a skip label. The group fades in, and a click on the dialog or the
 * backdrop dismisses it and calls onFinished, which StoryManager uses to play the next step. Any
 * task the story registers under the step id runs right after the step is shown.
 */
package app.guide;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

import app.AppConfig;
import app.media.UiUtils;
import app.media.session.rpc.ActorLookup;

public class StepShowTask implements Runnable {
    public final StoryManager owner;
    public final Runnable onFinished;
    public final StoryManager.Story story;
    public final StoryManager.StoryStep step;

	public StepShowTask(StoryManager storyManager, StoryManager.Story story, StoryManager.StoryStep step, Runnable onFinished) {
        this.owner = storyManager;
        this.story = story;
        this.step = step;
        this.onFinished = onFinished;
    }

    @Override
	public void run() {
    	StoryManager storyManager = owner;
		{
			// The new group replaces storyManager.storyGroup, so the dismiss and skip listeners
			// act on the step that was shown most recently.
			storyManager.storyGroup = new Group();
			storyManager.storyGroup.setSize(AppConfig.stageWidth, AppConfig.stageHeight);
			
			// The clear backdrop is stretched over the whole stage so that a click anywhere
			// dismisses the step; 100x100 is only its starting size.
			Actor bgImage = UiUtils.createSolidImage(Color.CLEAR,100,100);
			bgImage.setSize(AppConfig.stageWidth, AppConfig.stageHeight);
			storyManager.storyGroup.addActor(bgImage);
			
			Group group = ActorLookup.createActor(step.ui, Group.class);
			Image roleImage = group.findActor("role");
			Label nameLabel = group.findActor("nameLabel");
			Label textLabel = group.findActor("textLabel");
			
			// roleId is expected to match an id from the Roles section, and the layout must
			// contain actors named role, nameLabel and textLabel.
			StoryManager.StoryRole role = storyManager.roles.get(step.roleId);
			
			roleImage.setDrawable(UiUtils.createDrawable(role.image));
			nameLabel.setText(role.name);
			textLabel.setText(LorroLix.localization.get2(step.key));
			
			if(step.showCoverBg){
				Actor topBg = ActorLookup.createActor("storyCoverBg");
				Actor bottomBg = ActorLookup.createActor("storyCoverBg");

				// Both cover bars are centred horizontally; one sits against the top edge and the
				// other against the bottom edge.
				topBg.setPosition(storyManager.storyGroup.getWidth()/2f-topBg.getWidth()/2f, storyManager.storyGroup.getHeight()-topBg.getHeight());
				bottomBg.setPosition(storyManager.storyGroup.getWidth()/2f-bottomBg.getWidth()/2f, 0);
				
				storyManager.storyGroup.addActor(topBg);
				storyManager.storyGroup.addActor(bottomBg);				
			}
			
			group.setPosition(storyManager.storyGroup.getWidth()/2f-group.getWidth()/2f, 0);
			storyManager.storyGroup.addActor(group);
			
			if(step.canSkip){
				Label skipLabel = ActorLookup.createActor("storySkipLabel", Label.class);
				skipLabel.setPosition(AppConfig.stageWidth - skipLabel.getWidth() - 20f, AppConfig.stageHeight-skipLabel.getHeight()-20f);
				storyManager.storyGroup.addActor(skipLabel);
				
				skipLabel.addListener(new StorySkipListener(storyManager, story));				
			}
			
			storyManager.rootGroup.addActor(storyManager.storyGroup);
			
			storyManager.storyGroup.setColor(Color.CLEAR);
			// The group starts fully transparent and fades to full opacity over 0.1 seconds.
			storyManager.storyGroup.addAction(Actions.sequence(Actions.alpha(0), Actions.alpha(1,0.1f)));
			
			group.addListener(new StoryDismissListener(storyManager,onFinished));
			bgImage.addListener(new StoryDismissListener(storyManager,onFinished));
			
			String id = step.id;
			if(id != null){
				Runnable task = story.tasks != null?story.tasks.get(id):null;
				if(task != null){
					task.run();
				}
			}
		}
	}
}
