/*
 * Shows one room's building map. The constructor reads the room state from BuildRoomManager,
 * copies the layout for the room name onto this group, and replays queued steps by adding or
 * removing actors. It then places markers for started and available steps, binds their click
 * listeners and brings in the roles. Clicking an available marker checks stars and opens a confirm
 * dialog. Clicking a started marker either finishes it through finishBuild or pays coins to speed
 * it up. Every listener and callback shares the interactive flag, which blocks input while
 * animations, stories or dialogs run.
 */
package app.build.ui;

import cn.lorrolix.screens.BuildScreen;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.bmob.entity.BuildRoom;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.scene2d.ui.actors.ProgressBar;

import app.ui.SettingsPanel;
import app.player.PlayerData;
import app.guide.GameStorage;
import app.guide.GuideManager;
import app.guide.StoryManager;
import e.a.m1.effect.FlyEffect;
import app.hud.item.BaseItem;
import app.ui.dialog.BaseDialog;
import app.ui.dialog.BuyCoinDialog;
import app.AppConfig;
import app.util.AnimationUtil;
import app.spine.widget.PhaseProgressBar;
import app.spine.widget.SpineActor;
import app.media.AudioManager;
import app.media.GroupCopier;
import app.media.UiUtils;
import app.text.MessageBuilder;
import app.media.session.rpc.ActorLookup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *
 * 建筑物地图
 *
 */
public class BuildRoomPanel extends Group{
	public BuildScreen screen;
	/**
	 * minScale is recomputed in the constructor from the stage height and never drops below 1.
	 */
	public float maxScale = 2.5f,minScale = 1f;
	public BaseItem coinItem,starItem;
	public Group contentGroup,bottomGroup,roleGroup;
	public String roomName;
	public PhaseProgressBar progressBar;
	public Label progressLabel;
	public Actor completeIcon,incompleteIcon;
	/**
	 * Markers for steps that can be started; refreshBuildStates fills this list and reloadRoom
	 * empties it.
	 */
	public List<BuildReminder> newBuilds = new ArrayList<BuildReminder>();
	/**
	 * Markers for started steps, each wrapping a BuildTask whose finished flag decides what a
	 * click does.
	 */
	public List<BuildReminderGroup> buildStates = new ArrayList<>();
	public int selectedStep = 0;
	public Vector2 focusPoint = new Vector2();
	public Stage stage;
	public BuildQueue roomData;
	/**
	 * These three lists point into roomData and are reassigned together whenever reloadRoom reads
	 * fresh state.
	 */
	public List<BuildItem> newSteps;
	public List<BuildTask> buildSteps,initialSteps;
	public float pendingTime = 0f;
	/**
	 * Shared input gate: click handlers return early while it is false.
	 */
	public boolean interactive = true;
	public List<TalkingRole> roleActors = new ArrayList<TalkingRole>();
	public Runnable role1Talk,role2Talk;

	public BuildRoomPanel(BuildScreen screen) {
		//角色说话
		role1Talk = new Runnable(){
			public void run() {
				TalkingRole a = findActor("roleA1");
				if(a != null) a.showBubble("......", 2);
			}
		};
		
		role2Talk = new Runnable(){
			public void run() {
				TalkingRole a = findActor("roleA2");
				if(a != null) a.showBubble("......", 2);
			}
		};
		
		this.screen = screen;
		coinItem = screen.myCoinItem;
		starItem = screen.myStarItem;
		
		// The room name drives both the state lookup and the layout path, so it must be set before
		// either of them.
		this.roomName = screen.roomName;
		SettingsPanel topPanel = screen.ui;
		progressBar = topPanel.progressBar;
		progressLabel = topPanel.progressLabel;
		completeIcon = topPanel.okImage;
		incompleteIcon = topPanel.giftActor;
		bottomGroup = topPanel.dialogueGroup;
		stage = screen.getStage();
		
		//先加载已建造的建筑
		roomData = BuildRoomManager.getInstance().getRoomState(roomName);
		// items feed the available-step markers, finishedItems feed the started-step markers, and
		// queued is replayed onto the map as soon as the layout loads.
		newSteps = roomData.items;
		buildSteps = roomData.finishedItems;
		initialSteps = roomData.queued;
		
		//加载地图
		String xmlFileName = "ui/build/" + roomName + ".xml";
		// The layout key comes from the room name, e.g. roomName kitchen gives
		// ui/build/kitchen.xml. Later code uses contentGroup and roleGroup without null checks, so
		// the layout must define both.
		GroupCopier.copyStateFromKey(this, xmlFileName);
		contentGroup = findActor("contentGroup");
		roleGroup = findActor("roleGroup");
		
		// Each queued step picks its resource through roomIndex. A Remove step deletes that actor
		// from the layout. Any other step creates the actor and names it by step id, so
		// before/after references in addBuildActor can find it.
		for (BuildTask tabStep: initialSteps) {
			BuildItem itemStep = tabStep.item;
			if(itemStep == null) continue;
			String uiName = itemStep.resourceIds[tabStep.roomIndex];
			if(itemStep.type.equalsIgnoreCase("Remove")){
				Actor rmv = this.findActor(uiName);
				if(rmv != null){
					rmv.remove();
				}
			}else{
				Actor a = ActorLookup.createActor(uiName);
				a.setName(itemStep.id+"");
				this.addBuildActor(itemStep,a);
			}
		}
		
		//加载已建
		this.refreshBuildStates(true);
		this.updateProgress();
		this.addClickListeners();
		addListener(new MapGestureListener(this));
		// minScale is the stage height over the panel height, floored at 1. With a stage height of
		// 1280 and a panel height of 1024 it is 1.25; with a panel height of 2048 it would be
		// 0.625, so it becomes 1.
		this.minScale = AppConfig.stageHeight/this.getHeight();
		if(minScale < 1f){
			this.minScale = 1;
		}
		
		// Input stays off until finish runs, after the intro story and the zoom.
		interactive = false;
		/**
		 * 提示人物
		 */ 
		final Runnable afterSpawn = new Runnable() {
			public void run() {
				//动画播放结束
				HashMap<String,Runnable> callbacks = new HashMap<>();
				callbacks.put("1", role1Talk);
				callbacks.put("2", role2Talk);
				callbacks.put("3", role1Talk);
				callbacks.put("4", role2Talk);
				
				final Runnable finish = new Runnable(){
					public void run() {
						interactive = true;
						GuideManager.getInstance().start("guide_room_first_time", BuildRoomPanel.this.stage.getRoot(), null, null);
					}
				};
				
				final Runnable zoomIn = new Runnable(){
					public void run() {
						// Scales the panel to 1.2 over one second, then RunCallbackRunnable runs
						// finish, which turns input back on and starts the first-time guide.
						addAction(Actions.sequence(Actions.delay(0), Actions.scaleTo(1.2f, 1.2f,1f,Interpolation.pow2Out), Actions.run(new RunCallbackRunnable(BuildRoomPanel.this,finish))));
					}
				};
				
				//播放首次进入房间的剧情，没有剧情则直接缩放
				StoryManager storyManager;
				// Creates the shared StoryManager lazily under a class lock. parseStories returns
				// the stories map at index 0 and the roles map at index 1.
				synchronized (StoryManager.class) {
					if(StoryManager.instance == null){
						StoryManager.instance = new StoryManager();
						Object[] loaded = StoryManager.instance.parseStories("storys.xml");
						StoryManager.instance.stories = (Map) loaded[0];
						StoryManager.instance.roles = (Map) loaded[1];
					}
					storyManager = StoryManager.instance;
				}
				// With no stage root the story is skipped. Otherwise the fixed key is tried first,
				// then the key with the storySeq preference appended, defaulting to 0 (e.g.
				// story_room_first_time_0). Every path ends in zoomIn.
				Group root = BuildRoomPanel.this.stage.getRoot();
				if(root == null){
					zoomIn.run();
				}else{
					storyManager.rootGroup = root;
					storyManager.currentKey = "story_room_first_time";
					StoryManager.Story story = storyManager.findPlayableStory("story_room_first_time");
					if(story == null){
						story = storyManager.findPlayableStory("story_room_first_time_" + AnimationUtil.getInt(GameStorage.getInstance().settingsPrefs, "storySeq", 0));
					}
					if(story != null){
						story.onComplete = zoomIn;
						story.tasks = callbacks;
						storyManager.playStory(story);
					}else{
						zoomIn.run();
					}
				}
			}
		};
		
		List<RoleSlot> roles = roomData.roomData.roles;
		if(roles != null && !roles.isEmpty()){
			// Roles animate in only at level 0 when the first role has no saved position. The
			// animation saves positions, so later visits take the direct branch.
			boolean showAnim = (roomData.level == 0) && (BuildRoomManager.getInstance().loadPosition(roles.get(0).roleId) == null);
			if(showAnim){
				//播放角色进入场景的动画，动画结束之后触发afterSpawn
				this.spawnRoles(new ArrayList<RoleSlot>(roles), afterSpawn);
			}else{
				//直接上场角色
				if(roles.size()>0){
					for (RoleSlot rc : roles) {
						final TalkingRole roleActor = new TalkingRole(rc.roleId);
						RoleDialogue bubble = new RoleDialogue();
						roleActor.bubble = bubble;
						bubble.target = roleActor;
						bottomGroup.addActor(bubble);
						bubble.setVisible(false);
						
						// A saved position overrides the slot's configured coordinates.
						float posX = rc.posX,posY = rc.posY;
						Vector2 pos = BuildRoomManager.getInstance().loadPosition(rc.roleId);
						if(pos != null){
							posX = pos.x;
							posY = pos.y;
						}
						roleActor.setPosition(posX, posY);
						roleGroup.addActor(roleActor);
						roleActors.add(roleActor);
						
						roleActor.onFinish = new EnableInputRunnable(this);
						roleActor.onTalkEnd = new BuildTalkRunnable(this,rc,roleActor);
					}
					//开启定时说话
					for (int i = 0; i < roleActors.size(); i++) {
						TalkingRole actor = roleActors.get(i);
						int time = 1;
						Runnable action = new IdleTalkRunnable(this,actor);
						actor.addAction(Actions.delay(i*time, Actions.run(action)));
					}
					// Here afterSpawn runs at once; in the animated branch it runs only after the
					// last role finishes entering.
					afterSpawn.run();
				}else{
					afterSpawn.run();
				}
			}
		}else{
			afterSpawn.run();
		}
	}

	/**
	 * 完成施工
	 * */
	public static void finishBuild(BuildRoomPanel panel, BuildReminderGroup stateGroup){
		// Blocks input for the finish sequence; nothing in this method turns it back on.
		panel.interactive = false;
		AudioManager.playSound("sound.build.finished");
		panel.hideActorDelayed(stateGroup, 0);
		BuildTask progress = stateGroup.build;
		BuildRoomManager manager = BuildRoomManager.getInstance();
		
		//更新服务端房间数据
		BuildRoom room = manager.loadRoom(progress.item.template.name);
		BuildRoom update = new BuildRoom();
		update.setObjectId(room.getObjectId());
		update.setRoomName(room.getRoomName());
		List<BuildTask> currentSteps = manager.parseCurrentSteps(room);
		Iterator<BuildTask> iterator = currentSteps.iterator();
		while(iterator.hasNext()){
			if(iterator.next().slot == progress.slot){
				iterator.remove();
			}
		}
		update.setCurrentSteps(manager.serializeSteps(currentSteps));
		List<BuildTask> historySteps = manager.parseHistorySteps(room);
		// A step with an upgradeId drops the replaced entry from history before it is appended.
		if(progress.item.upgradeId > 0){
			Iterator<BuildTask> historyIterator = historySteps.iterator();
			while(historyIterator.hasNext()){
				if(historyIterator.next().slot == progress.item.upgradeId){
					historyIterator.remove();
				}
			}
		}
		historySteps.add(progress);
		// History is written as slot:roomIndex pairs joined by commas with the trailing comma
		// trimmed. Slots 3 (index 0) and 7 (index 1) give 3:0,7:1, and an empty list gives an
		// empty string.
		String history = "";
		for (BuildTask s : historySteps) {
			history = history + s.slot + ":" + s.roomIndex + ",";
		}
		update.setHistorySteps(history.endsWith(",") ? history.substring(0, history.length()-1) : history);
		manager.submitRoom(update);
		
		PlayerData playerData = GameStorage.getInstance().loadUserData();
		playerData.avatarFileName = progress.item.template.name;
		GameStorage.getInstance().saveUserData(playerData);
		
		//播放完成动画
		BuildItem step = progress.item;
		// For a Remove step each child jumps out with a staggered delay. The gap tightens to 0.02s
		// when there are more than 10 children, so with 12 children the last delay is 11*0.02+0.4
		// = 0.62s. Each child's runnable gets its index and the child count.
		float interval = 0.05f;
		if(step.type.equals("Remove")){
			Actor target = panel.findActor(step.resourceIds[progress.roomIndex]);
			if(target != null){
				target.clearActions();
				if(target instanceof Group){
					Array<Actor> children = ((Group)target).getChildren();
					if(children.size > 10){
						interval = 0.02f;
					}
					for (int i = 0; i < children.size; i++) {
						Actor child = children.get(i);
						Map<String, Object> data = new HashMap<String, Object>();
						data.put("d.duration", i*interval + 0.4f);
						data.put("r.runnable", new RemoveLastItemRunnable(panel, i, children.size, target));
						AnimationUtil.runAction(child, "BuildJumpOutRemove", data);
					}
					target.addAction(Actions.sequence(Actions.alpha(1, 0.1f)));
				}else{
					Map<String, Object> data = new HashMap<String, Object>();
					data.put("d.duration", 0.4f);
					AnimationUtil.runAction(target, "BuildJumpOutRemove", data);
				}
			}
		}else{
			// The built actor is looked up by slot. Its children pop in 0.05s apart starting at
			// 0.1s. The group is then made opaque and visible, since the click handler added it
			// hidden.
			Actor target = panel.findActor("" + progress.slot);
			if(target != null){
				target.clearActions();
				if(target instanceof Group){
					Array<Actor> children = ((Group)target).getChildren();
					for (int i = 0; i < children.size; i++) {
						Actor child = children.get(i);
						Map<String, Object> data = new HashMap<String, Object>();
						data.put("d.duration", i*0.05f + 0.1f);
						AnimationUtil.runAction(child, "BuildFinished", data);
					}
					target.addAction(Actions.sequence(Actions.alpha(1), Actions.visible(true)));
				}else{
					AnimationUtil.runAction(target, "BuildFinished");
				}
			}
		}
		
		//离建筑较近的角色先庆祝
		int size = panel.roleActors.size();
		TalkingRole first = null;
		TalkingRole second;
		if(size == 1){
			first = panel.roleActors.get(0);
			second = null;
		}else if(panel.roleActors.size() == 2){
			first = panel.roleActors.get(0);
			second = panel.roleActors.get(1);
			Vector2 center = stateGroup.localToStageCoordinates(new Vector2(stateGroup.getWidth()/2, stateGroup.getHeight()/2));
			Vector2 firstPos = first.localToStageCoordinates(new Vector2(first.getWidth()/2, first.getHeight()/2));
			Vector2 secondPos = second.localToStageCoordinates(new Vector2(second.getWidth()/2, second.getHeight()/2));
			if(!(AnimationUtil.distance(center.x, center.y, firstPos.x, firstPos.y)
					< AnimationUtil.distance(center.x, center.y, secondPos.x, secondPos.y))){
				TalkingRole temp = first;
				first = second;
				second = temp;
			}
		}else{
			second = null;
		}
		if(first != null){
			first.talkHappy(true, 1.5f);
		}
		if(second != null){
			// The second role waits 1.5s, matching the first role's talkHappy duration. Fireworks
			// start after 1s.
			second.addAction(Actions.delay(1.5f, Actions.run(new HappyTalkRunnable(panel, second))));
		}
		panel.addAction(Actions.delay(1f, Actions.run(new FireworksRunnable(panel))));
	}

	/**
	 * 重新加载房间数据并刷新界面
	 * */
	public static void reloadRoom(BuildRoomPanel panel){
		// Old markers are removed from the scene and from both lists before refreshBuildStates
		// recreates them. Without this the markers would be duplicated, and addClickListeners
		// would bind the stale markers again.
		BuildQueue state = BuildRoomManager.getInstance().getRoomState(panel.roomName);
		panel.roomData = state;
		panel.newSteps = state.items;
		panel.buildSteps = state.finishedItems;
		panel.initialSteps = state.queued;
		if(panel.newBuilds.size() > 0){
			for (BuildReminder reminder : panel.newBuilds) {
				reminder.remove();
			}
			panel.newBuilds.clear();
		}
		if(panel.buildStates.size() > 0){
			for (BuildReminderGroup group : panel.buildStates) {
				group.remove();
			}
			panel.buildStates.clear();
		}
		panel.refreshBuildStates(false);
		panel.updateProgress();
		panel.addClickListeners();
	}

	public static void refreshItems(BuildRoomPanel panel){
		panel.coinItem.refresh();
		panel.starItem.refresh();
	}

	/**
	 * 添加建造好的新建筑
	 * */
	public final void addBuildActor(BuildItem step, Actor a){
		// before takes precedence over after. If the referenced actor is missing, the new
		// actor is not added at all.
		if(step.before>0){//放到某节点之前
			Actor before = findActor(step.before+"");
			if(before != null){
				contentGroup.addActorBefore(before, a);
			}
		}else if(step.after>0){//放到某节点之后
			Actor after = findActor(step.after+"");
			if(after != null){
				contentGroup.addActorAfter(after, a);
			}
		}else{//添加到界面的尾部
			contentGroup.addActor(a);
		}
	}

	public final void addClickListeners(){
		// Binds a new listener to every marker currently in the lists, so each marker should pass
		// through here only once.
		if(newBuilds.size()>0){
			for (final BuildReminder a : newBuilds) {
				a.addListener(new ClickListener(){
					public void clicked(InputEvent event, float x, float y) {
						if(!interactive) return;
						final BuildItem is = a.step;
						// A click needs stars at least equal to the step price; otherwise a toast
						// is shown and the state does not change.
						if(GameStorage.getInstance().getStars()>=is.price){
							interactive = false;
							final BuildConfirmDialog dialog = new BuildConfirmDialog(is); 
							dialog.create();
							dialog.setPosition(getStage().getWidth()/2-dialog.getWidth()/2,100);
							getStage().addActor(dialog);
							
							// Previews the step while the dialog is open: the marker hides, a
							// Remove target fades out, and a build actor is added hidden while its
							// children jump in 0.05s apart. The dialog's confirm and close
							// runnables receive the marker and the step.
							hideActorDelayed(a, 0);
							AudioManager.playSound("sound.build.cancel");
							
							selectedStep = 0;
							String stepKey = is.resourceIds[0];
							if(is.type.equals("Remove")){
								Actor target = findActor(stepKey);
								if(target!=null){
									fadeOutActor(target);
								}
							}else{
								Actor act = ActorLookup.createActor(stepKey);
								act.setName(is.id+"");
								act.setVisible(false);
								addBuildActor(is, act);
								//播放施工动画
								if(act instanceof Group){
									Array<Actor> children = ((Group)act).getChildren();
									for (int j = 0; j < children.size; j++) {
										Actor child = children.get(j);
										Map<String, Object> data = new HashMap<String, Object>();
										data.put("d.duration", 0.1f + j*0.05f);
										AnimationUtil.runAction(child,"BuildJumpIn",data);
									}
									act.addAction(Actions.sequence(Actions.alpha(0),Actions.visible(true),Actions.alpha(1, 0.1f)));
								}else{
									AnimationUtil.runAction(act,"BuildJumpIn");
								}
							}
							dialog.onConfirm = new TryBuildRunnable(BuildRoomPanel.this,dialog,is);
							dialog.closeCallback = new CancelBuildRunnable(BuildRoomPanel.this,a,is);
						}else{
							MessageBuilder.toast(LorroLix.localization.get2("strings/msg_star_not_enough")).show(getStage());
						}
					}
				});
			}
		}
		
		if(buildStates.size()>0){
			if(buildStates.size()>0){
				for (final BuildReminderGroup g : buildStates) {
					g.addListener(new ClickListener(){
						public void clicked(InputEvent event, float x, float y) {
							// The click sound plays even while input is blocked, because it comes
							// before the check.
							AudioManager.playSound("sound.button.click");
							if(!interactive) return;
							if(g.finished){
								//完成施工
								finishBuild(BuildRoomPanel.this,g);
							}else{//继续施工
								//计算价格
								int slownessRate = g.build.item.speedPrice;
								long leftCoins = GameStorage.getInstance().getCoins();
								
								//检查是否有足够金币
								if(leftCoins>=slownessRate){
									interactive = false;
									final Vector2 endPos = g.views.coinImage.localToStageCoordinates(new Vector2(g.views.coinImage.getWidth()/2,g.views.coinImage.getHeight()/2));
									final FinishBuildRunnable action = new FinishBuildRunnable(BuildRoomPanel.this,g,slownessRate);
									if(slownessRate == 0){
										action.run();
									}else{
										final Vector2 startPos = coinItem.getStageCenter();
										final FlyEffect coin = new CoinItem(BuildRoomPanel.this,ActorLookup.splitCoins(slownessRate).size());
										coin.staggerDelay = 0.1f;
										coin.moveDuration = 0.5f;
										coin.startPos = startPos;
										coin.endPos = endPos;
										coin.onFinish = action;
										getStage().addActor(coin);
										coin.start();
									}
								}else {
									//显示没有金币，提示动画
									coinItem.addAction(Actions.sequence(Actions.alpha(0,0.1f, Interpolation.pow2In)));
									starItem.addAction(Actions.sequence(Actions.alpha(0,0.1f, Interpolation.pow2In)));
									
									final Runnable callback = new RefreshPanelsRunnable(BuildRoomPanel.this);
									final BaseDialog dialog = new BuyCoinDialog(false);
									dialog.create();
									dialog.closeCallback = callback;
									Stage stage = getStage();
									if(stage!=null){
										stage.addActor(dialog);						
										UiUtils.centerInStage(dialog, stage);
									}
								}
							}
						}

					});
				}
			}
		}
	}
	
	/**
	 * 出现角色
	 * */
	public final void spawnRoles(final List<RoleSlot> roles, final Runnable callback){
		// Recursive and destructive on the list: it takes the first role, plays its enter
		// animation, queues idle, and on the end of enter saves the position and recurses. Roles
		// therefore enter one at a time, and callback runs once the list is empty.
		if(roles != null && roles.size()>0){
			final RoleSlot rc = roles.remove(0);
			
			final TalkingRole roleActor = new TalkingRole(rc.roleId);
			RoleDialogue bubble = new RoleDialogue();
			roleActor.bubble = bubble;
			bubble.target = roleActor;
			bottomGroup.addActor(bubble);
			bubble.setVisible(false);
			roleActor.setPosition(rc.posX, rc.posY);
			roleGroup.addActor(roleActor);
			roleActors.add(roleActor);
			
			// onFinish blocks input; onTalkEnd saves the position, restores input and starts
			// random talk.
			roleActor.onFinish = new Runnable(){
				public void run() {
					interactive = false;
				}
			};
			
			//保存角色坐标
			roleActor.onTalkEnd = new Runnable(){
				public void run() {
					BuildRoomManager.getInstance().savePosition(rc.roleId, roleActor.getX(), roleActor.getY());
					interactive = true;
					roleActor.talkRandom(true);
				}
			};
			
			SpineActor a = roleActor.roleActor;
			a.setAnimationWithListener("enter", false, new Runnable() {
				public void run() {
					BuildRoomManager.getInstance().savePosition(rc.roleId, roleActor.getX(), roleActor.getY());
					spawnRoles(roles, callback);
				}
			});
			a.addAnimation(0, "idle", true, 0f);
		}else{
			if(callback!=null) callback.run();
		}
	}
	
	//-----------------------以下为辅助方法---------------------------
	public final void fadeOutActor(Actor actor){
		if(actor!=null){
			AnimationUtil.runAction(actor, "BuildFadeForever");
		}
	}
	
	public final void hideActorDelayed(Actor actor, float delayTime){
		// Fades over 0.2s after the delay and then hides the actor; it stays in the tree.
		actor.addAction(Actions.sequence(Actions.delay(delayTime),Actions.alpha(0, 0.2f),Actions.visible(false)));
	}
	
	public final void refreshBuildStates(boolean showAppearAnim){
		if(buildSteps != null && buildSteps.size() > 0){
			for (BuildTask mb : buildSteps) {
				if(mb.item == null) continue;
				// Each started step gets a marker named buildState_ plus its slot. A Remove step
				// centres the marker on the existing layout actor; a missing target means no
				// marker. Other steps create a new actor, which joins the map only when
				// showAppearAnim is set but is always used for positioning.
				final BuildReminderGroup g = new BuildReminderGroup(mb);
				g.setName("buildState_"+mb.slot);
				BuildItem bm = mb.item;
				String stepKey = bm.resourceIds[mb.roomIndex];
				Actor a = null;
				if(bm.type.equalsIgnoreCase("Remove")){
					a = findActor(stepKey);
				}else{
					a = ActorLookup.createActor(stepKey);
					if(showAppearAnim){
						a.setName(bm.id+"");
						this.addBuildActor(bm, a);
					}
				}
				if(a!=null){
					if(showAppearAnim){
						fadeOutActor(a);
					}
					// Centres the marker on the actor. An actor at x=100 with width 200 and a
					// 40-wide marker gives 100+100-20 = 180.
					g.setPosition((a.getX()+a.getWidth()/2-g.getWidth()/2), (a.getY()+a.getHeight()/2-g.getHeight()/2));
					contentGroup.addActor(g);
					buildStates.add(g);
				}
			}
		}
		
		if(newSteps!=null && newSteps.size()>0){
			for (BuildItem a : newSteps) {
				final BuildReminder g = new BuildReminder(a);
				g.setName("buildNew_"+a.id);
				// Available steps always use resourceIds[0]. A created actor only supplies a
				// position and is never added to the map.
				String stepKey = a.resourceIds[0];
				Actor ref = null;
				if("Remove".equalsIgnoreCase(a.type)){
					ref = this.findActor(stepKey);
				}else{
					ref = ActorLookup.createActor(stepKey);
				}
				if(ref != null){
					g.setPosition((ref.getX()+ref.getWidth()/2-g.getWidth()/2), (ref.getY()+ref.getHeight()/2-g.getHeight()/2));
					contentGroup.addActor(g);
					newBuilds.add(g);
				}
			}
			
		}
	}
	
	public void scrollToFocus(final Runnable callback, boolean animated){
		// The focus is the first started marker, else the first available marker, else the stage
		// centre, which gives a zero offset.
		focusPoint.set(AppConfig.stageWidth/2, AppConfig.stageHeight/2);
		Actor focusActor = null;
		if(this.buildStates.size()>0){
			focusActor = buildStates.get(0);
		}else if(newBuilds.size()>0){
			focusActor = newBuilds.get(0);
		}
		if(focusActor!=null){
			focusPoint = focusActor.localToStageCoordinates(new Vector2(focusActor.getWidth()/2,focusActor.getHeight()/2));
		}
		// The offset would bring the focus to the stage centre. It is clamped so no panel edge
		// moves inside the stage. For example, with a stage width of 720 and a focus x of 500 the
		// offset is -140; if the right edge p1.x is 800 it becomes max(-140, -80) = -80.
		float offsetX = AppConfig.stageWidth/2 - focusPoint.x;
		float offsetY = AppConfig.stageHeight/2 - focusPoint.y;
		
		Vector2 p0 = localToStageCoordinates(new Vector2(0, 0));
		Vector2 p1 = localToStageCoordinates(new Vector2(getWidth(), getHeight()));
		
		if(offsetX>0){
			if(p0.x < 0){
				offsetX = Math.min(offsetX, -p0.x);
			}else{
				offsetX = 0;
			}
		}else if(offsetX<0){
			if(p1.x > AppConfig.stageWidth){
				offsetX = Math.max(offsetX, AppConfig.stageWidth-p1.x);
			}else{
				offsetX = 0;
			}
		}
		
		if(offsetY>0){
			if(p0.y < 0){
				offsetY = Math.min(offsetY, -p0.y);
			}else{
				offsetY = 0;
			}
		}else if(offsetY<0){
			if(p1.y > AppConfig.stageHeight){
				offsetY = Math.max(offsetY, AppConfig.stageHeight-p1.y);
			}else{
				offsetY = 0;
			}
		}
		
		float distance = AnimationUtil.moveDuration(0, 0, offsetX, offsetY, 800);
		
		//时间在0.5~1.8秒之间
		final float duration = MathUtils.clamp(distance, 0.5f, 1.8f);
		if(offsetX ==0 && offsetY==0){
			if(callback!=null) callback.run();
		}else{
			addAction(Actions.sequence(Actions.moveBy(offsetX, offsetY, duration, Interpolation.pow2), Actions.run(new Runnable() {
				@Override
				public void run() {
					if(callback!=null) callback.run();
				}
			})));
		}
	}
	
	public final void updateProgress(){
		ProgressBar bar = progressBar;
		// The bar runs from 0 to capacity at count, the label shows the level followed by a
		// percent sign, and exactly one of the two icons is visible, depending on isFull.
		bar.max = roomData.capacity;
		bar.setProgress(roomData.count);
		progressLabel.setText(roomData.level+"%");
		
		completeIcon.setVisible(roomData.isFull());
		incompleteIcon.setVisible(!roomData.isFull());
	}

}
