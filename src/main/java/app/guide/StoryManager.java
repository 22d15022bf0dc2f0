/*
 * Loads guided-story scripts from an XML file and plays them one step at a time. parseStories
 * returns stories keyed by type and roles keyed by id. findPlayableStory checks saved preferences
 * to decide whether a story still needs showing. playStory shows each step through StepShowTask
 * until no steps are left, then records that the story is complete. rootGroup must be set before a
 * story plays, since each step is scheduled as an action on it and added to it.
 */
package app.guide;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import app.util.AnimationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoryManager {
	public static StoryManager instance;
	
	public Group rootGroup;
	public Group storyGroup;

	public String storyVersion;
	/** Type of the story a caller is about to play. */
	public String currentKey;
	public Map<String, Story> stories =  new HashMap<String, StoryManager.Story>();
	public Map<String, StoryRole> roles;
	
	public File storyFile = AnimationUtil.getLocalFile("storys.xml");
	public Long lastParseTime = System.currentTimeMillis();
	public Long fileModifiedTime = System.currentTimeMillis();

	/**
	 * A story is playable when its seq is above the saved storySeq, or when it is marked once and
	 * its type flag is not yet set. For example, with storySeq at 3, a story with seq 4 plays.
	 */
	public final Story findPlayableStory(String storyType){
		Story story = stories.get(storyType);
		if(story != null){
			int storySeq = AnimationUtil.getInt(GameStorage.getInstance().settingsPrefs, "storySeq", 0);
			if(story.seq > storySeq){
				return story;
			}
			if(story.once){
				if(!GameStorage.getInstance().getBoolean(story.type, false)){
					return story;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns a two-element array holding the stories map first and the roles map second; the
	 * instance fields are not assigned here. It also records the story file's modification time
	 * and the time of this parse.
	 */
	public Object[] parseStories(String fileName){
		String fileText = AnimationUtil.readFile(fileName);
		fileModifiedTime = storyFile.lastModified();
		lastParseTime = System.currentTimeMillis();
		
		XmlReader xmlReader = new XmlReader();
		Element element = xmlReader.parse(fileText);
		
		Map<String, Story> stories =  new HashMap<String, StoryManager.Story>();
		Map<String, StoryRole> roles = new HashMap<String, StoryManager.StoryRole>();
		
		for(Element storyElement : element.getChildrenByName("Story")){
			Story story = new Story();
			
			List<StoryStep> steps = new ArrayList<StoryManager.StoryStep>();
			// Every child of a Story element becomes a step, in document order, whatever its tag
			// name.
			for(int i=0,size=storyElement.getChildCount();i<size;i++){
				Element stepElement = storyElement.getChild(i);
				
				StoryStep step = new StoryStep();
				String roleId = stepElement.getAttribute("roleId", null);
				String key = stepElement.getAttribute("key", null);
				String ui = stepElement.getAttribute("ui", null);
				boolean showCoverBg = stepElement.getBooleanAttribute("showCoverBg", true);
				boolean canSkip = stepElement.getBooleanAttribute("canSkip", false);
				float delay = stepElement.getFloatAttribute("delay", 0);
				String id = stepElement.getAttribute("id",null);
				
				step.key = key;
				step.roleId = roleId;
				step.delay = delay;
				step.key = key;
				step.ui = ui;
				step.id = id;
				step.showCoverBg = showCoverBg;
				step.canSkip = canSkip;

				steps.add(step);
			}
			
			// Each Story element needs a seq attribute, because this overload takes no default.
			int seq = storyElement.getIntAttribute("seq");
			String type = storyElement.getAttribute("type", "");
			String firstTime = storyElement.getAttribute("firstTime", "false");
			
			story.steps = steps;
			story.seq = seq;
			story.type = type;
			story.once = Boolean.parseBoolean(firstTime);
			
			// Stories that share a type replace each other, so the last one read wins.
			stories.put(story.type, story);
		}
		
		Element rolesElement = element.getChildByName("Roles");
		for(Element roleElement : rolesElement.getChildrenByName("Role")){
			StoryRole role = new StoryRole();
			String id = roleElement.getAttribute("id",null);
			String name = roleElement.getAttribute("name",null);
			String image = roleElement.getAttribute("image",null);
			
			role.id = id;
			role.name = name;
			role.image = image;
			
			roles.put(id, role);
		}	
		
		return new Object[]{stories,roles};
	}
	
	public final boolean playStory(final Story story) {
		if(story == null){
			return false;
		}
		if(story.steps.size() > 0){
			// Each step is removed as it is shown, so the story's step list is used up while the
			// story plays.
			StoryStep step = story.steps.remove(0);
			
			// Dismissing the step calls playStory again, which chains the remaining steps.
			Runnable onFinished = new Runnable() {
				public void run() {
					playStory(story);
				}
			};
			StepShowTask showTask = new StepShowTask(this,story, step, onFinished);
			rootGroup.addAction(Actions.delay(step.delay, Actions.run(showTask)));
			
			return true;
		}else{
			if(story.once){
				AnimationUtil.putBoolean(GameStorage.getInstance().settingsPrefs, story.type, true, true);
			}else{
				AnimationUtil.putInt(GameStorage.getInstance().settingsPrefs, "storySeq", story.seq, true);
			}
			if(story.onComplete != null){
				story.onComplete.run();
			}
			return false;
		}
	}
	
	@SuppressWarnings("unused")
	public class Story{
		public String type;
		public int seq;
		public List<StoryStep> steps;
		public boolean once;		
		public Map<String, Runnable> tasks;
		public Runnable onComplete;
	}
	
	@SuppressWarnings("unused")
	public class StoryRole{
		public String id;
		public String name;
		public String image;		
	}
	
	@SuppressWarnings("unused")
	public class StoryStep{
		public String roleId;
		public String ui;
		public String key;
		public float delay;
		public boolean showCoverBg; // showCoverBg
		public boolean canSkip; // supportSkipMark 
		public String id; // id for internal task
	}
}
