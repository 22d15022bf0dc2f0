/*
 * Builds and runs the level map screen. It binds a layout, stacks map pages of level buttons up to
 * level 500 into a vertically scrolling pane, places a bobbing head marker on a level and scrolls
 * to a requested or the next level. One second after setup, checkShowDialogChain opens at most one
 * pending dialog in a fixed priority order. Each of those dialogs reruns the chain when it closes,
 * and flags or stored times updated on showing stop it from repeating, so the chain works down to
 * the auto-move or to the buttons, guide and lucky pack. Dialogs opened from buttons call
 * hiddenButtons first, and their close callbacks call showButtons, which also refreshes badges,
 * counters and the right-hand button column.
 */
package cn.lorrolix.screens;

import app.media.session.rpc.ActorLookup;

import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.frame.VUtil;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.ui.ShopPanel;
import app.build.ui.BuildQueue;
import app.build.ui.BuildItem;
import app.build.ui.BuildRoomManager;
import app.build.ui.BuildTask;
import app.login.LoginManager;
import app.player.PlayerData;
import app.level.data.LevelData;
import reward.Reward;
import app.media.AudioManager;
import app.media.LogUtil;
import app.media.UiUtils;
import app.hud.item.BaseItem;
import app.hud.item.CoinItem;
import app.hud.item.LifeItem;
import app.hud.item.StarItem;
import app.ui.dialog.BuyBeginnerPackDialog;
import app.ui.dialog.BuyCoinsDialog;
import app.ui.dialog.BuyVipDialog;
import app.ui.dialog.BuyVipDialog2;
import app.ui.dialog.DailyChallengeDialog;
import app.ui.dialog.DailyCheckinDialog;
import app.ui.dialog.LevelStartDialog;
import app.ui.dialog.LotteryDialog;
import app.ui.dialog.LotteryRewardDialog;
import app.ui.dialog.LuckyPackDialog;
import app.ui.dialog.SettingDialog;
import e.a.m1.widget.HeadView;
import e.a.m1.widget.LevelButton;
import e.a.m1.widget.LotteryView;
import e.a.m1.widget.LockableItem;
import app.guide.DailyChallenge;
import app.guide.CheckInManager;
import app.guide.GameStorage;
import app.guide.GuideManager;
import app.guide.GuideLayoutLoader;
import app.guide.PreferentialTimer;
import app.guide.VipManager;
import app.AppConfig;
import app.util.AnimationUtil;
import app.text.MessageBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

public class LevelScreen extends VScreen {
	/**
	 * Keys that setContextMap looks for in the context map; callers put them there to choose the
	 * level to scroll to and the first dialog to open.
	 */
	public static final String key_positionLevel = "positionLevel";
	public static final String key_firstLoginReward = "firstLoginReward";
	public static final String key_autoMoveToNextLevel = "autoMoveToNextLevel";
	public static final String key_autoOpenChallengeDialog = "autoOpenChallengeDialog";
	public static final String key_autoMoveToNextChallenge = "autoMoveToNextChallenge";

	public PlayerData gameUser;
	public Group itemsGroup;

	public ShopPanel ui = new ShopPanel(); 
	public Group contentGroup;
	public Group headGroup;
	public LockableItem room;
	public LockableItem savingCoins;
	public LockableItem dailyChallenge;
	public LotteryView lottery;
	public ScrollPane pane;
	
	/**
	 * Scratch vector reused by isOutofScreen on every frame of every MapPage; tmp receives the
	 * converted result from it.
	 */
	public Vector2 point = new Vector2();
	public Vector2 tmp;
	/**
	 * False while hiddenButtons has taken effect and showButtons has not run yet, so back() does
	 * nothing while a dialog from this screen is open.
	 */
	public boolean canBack = true;
	
	public BaseItem myLifeItem;
	public BaseItem myCoinItem;
	public BaseItem myStarItem;
	
	/**
	 * Zero means no level was requested; positionY then scrolls to the next level and the
	 * auto-move checks fail.
	 */
	private int positionLevel;//待定位的关卡
	private int maxPassLevel; //已经通关的最大关卡
	private boolean firstLoginReward = false;//是否展示首次登录奖励
	private boolean autoMoveToNextLevel = false;
	private boolean autoOpenChallengeDialog = false;
	private boolean autoMoveToNextChallenge = false;
	private boolean dailyCheckIn = false;//the check-in may still show on this visit of the map
	/**
	 * Y of the lucky pack in the bound layout; checkShowLuckyPack places the pack at a random
	 * offset from -200 to 100 around it each time.
	 */
	private float luckyPackBaseY;
	/**
	 * Keeps checkShowLuckyPack from adding a second click listener to the same actor when the pack
	 * is shown again.
	 */
	private boolean luckyPackListenerAdded = false;
	
	/**
	 * Built once in the constructor and reused by initLevels each time the screen's UI is built.
	 */
	public GuideLayoutLoader mapDataHelper;
	
	public LevelScreen(VGame game) {
		super(game);
		initMapDataHelper();
	}
	
	@Override
	public void initProperties() {
		// maxPassLevel, read here, decides which levels are passed, current or locked, and where
		// the head goes.
		gameUser = GameStorage.getInstance().loadUserData();
		maxPassLevel =gameUser.socializeUser.getPassLevel();
		// Re-armed on each call, so showDailyCheckInDalog can clear it and the check-in shows once
		// per visit.
		dailyCheckIn = true;
		LoginManager loginService = LorroLix.loginService;
		// Logged in only when a service exists and reports a login; the cast requires it to be a
		// LoginManager.
		if(loginService != null && ((LoginManager) loginService).isLogined()) {
			gameUser.logined = true;
		} else {
			gameUser.logined = false;
		}
		LogUtil.debug(MessageBuilder.newBuilder("LevelScreen.initProperties() - user=").append(gameUser.socializeUser).toString());
	}
	
	@Override
	public void initScreenUIs() {
		// Must come first: every findActor lookup below searches the tree that this layout
		// creates.
		super.bindUI("ui/screen/level_screen.xml");
		Group root = getStage().getRoot();
		ui.luckyPackActor = root.findActor("luckyPack");
		luckyPackBaseY = ui.luckyPackActor.getY();
		luckyPackListenerAdded = false;//a new luckyPack actor is built on each visit
		ui.bottomGroup = root.findActor("bottomGroup");
		ui.buttonGroup = root.findActor("buttonGroup");
		ui.dailyChallengeGroup = root.findActor("dailyChallengeGroup");
		ui.lotteryGroup = root.findActor("lotteryGroup");
		ui.rightGroup = root.findActor("rightGroup");
		ui.roomGroup = root.findActor("roomGroup");
		ui.savingCoinsGroup = root.findActor("savingCoinsGroup");
		ui.scrollGroup = root.findActor("scrollGroup");
		ui.rightBgImage = root.findActor("rightBg");
		ui.beginnerPackButton = root.findActor("beginnerPack");
		ui.leaderboardButton = root.findActor("leaderboard");
		ui.settingButton = root.findActor("setting");
		ui.vipButton = root.findActor("vip");
		initDailyChallengButton();
		initSavingCoinsButton();
		initRoomButton();
		initLotteryButton();
		
		// The pane fills the stage and scrolls only vertically (x scrolling disabled); smooth
		// scrolling is off so scrollTo jumps straight to its target.
		ui.scrollGroup.setSize(stage.getWidth(), stage.getHeight());
		UiUtils.centerVertically(ui.scrollGroup);
		
		contentGroup = new Group();
		contentGroup.setSize(stage.getWidth(), stage.getHeight());
		pane = new ScrollPane(contentGroup);
		pane.setScrollingDisabled(true, false);
		pane.setSize(stage.getWidth(), stage.getHeight());
		pane.setSmoothScrolling(false);
		ui.scrollGroup.addActor(pane);
		
		// Order matters: initLevels creates the level actors that positionHead and positionY look
		// up, and initMyTopBag creates itemsGroup, which postProcessUI and
		// hiddenButtonsImmediately move. Hiding at once leaves the button column and top bar off
		// screen until showButtons slides them back in.
		initLevels();
		initMyTopBag();
		positionHead();
		positionY();
		postProcessUI();
		hiddenButtonsImmediately();
		
		Runnable run = new Runnable() {
			@Override
			public void run() {
				checkShowDialogChain();
			}
		};
		// The dialog chain starts one second after setup, run as a stage action.
		stage.addAction(delay(1,run(run)));
		
		if(LorroLix.adService != null) {
			if(!ActorLookup.hasNotch()) {
				LorroLix.adService.showBanner(true);
			} else {
				LorroLix.adService.showBanner(false);
			}
		}
	}

	/**
	 * One past the highest passed level, capped at 500, the last level on the map: maxPassLevel 12
	 * gives 13, 500 gives 500.
	 */
	private int getNextLevel() {
		int nextLevel = maxPassLevel + 1;
		return nextLevel > 500 ? 500 : nextLevel;
	}
	
	/**
	 * Clears the flag first so a later run of the chain does not move again. The head, placed on
	 * the passed level by positionHead, slides to the next level's button in 0.6 s, then after 0.2
	 * s the start dialog for that level opens, and its close restores the buttons.
	 */
	private void autoMoveToNextLevel() {
		autoMoveToNextLevel = false;
		
		final int nextLevel = getNextLevel();
		Runnable callback = new Runnable() {
			@Override
			public void run() {
				showPassConditionDialog(nextLevel);
			}
		}; 
		Actor actor = contentGroup.findActor("level"+nextLevel);
		if(actor == null) return;
		// Takes the button's origin in contentGroup space, the same space the head lives in, so
		// moveTo lands on the button.
		Vector2 point = actor.localToAscendantCoordinates(contentGroup, new Vector2(0,0));
		if(point == null) return;
		
		headGroup.addAction(sequence(moveTo(point.x, point.y, 0.6f, Interpolation.pow2),
				delay(0.2f),
				run(callback)));
	}
	
	/**
	 * Priority runs first-login reward, daily challenge, VIP offer, check-in, VIP daily reward,
	 * then auto-move. Each branch returns after opening one dialog, and that dialog's close calls
	 * this method again. Only when no branch applies are the buttons shown and the guide started.
	 */
	private void checkShowDialogChain() {
		if(firstLoginReward) {
			//需要展示首次登入奖励
			showFirstLoginRewardDialog();
			return;
		}
		
		if(autoOpenChallengeDialog) {
			//需要展示每日挑战对话框
			showDailyChallengeDialog(autoMoveToNextChallenge);
			return;
		}
		
		if(needShowBuyVipDialog()) {
			//需要提示购买VIP月卡
			showBuyVipDialog();
			return;
		}
		
		if(needShowDailyCheckInReward()) {
			//需要展示每日登录奖励
			showDailyCheckInDalog();
			return;
		}
		
		if(needShowVipDailyReward()) {
			//需要展示每日VIP奖励
			showVipDailyRewardDialog();
			return;
		}
		
		if(needAutoMoveToNextLevel()) {
			//需要自动滚动到下一关
			autoMoveToNextLevel();
			return;
		}
		
		//显示按钮
		showButtons();
		
		// The guide id joins "level", "_" and GameStorage's next level, giving "level_7" when
		// level 7 is next; the lucky pack is tried only when no guide starts.
		boolean started = GuideManager.getInstance().start("level"+"_"+GameStorage.getInstance().getNextLevel(), getStage().getRoot(), null, null);
		if(!started) {
			//其他引导都没有触发，可以检查幸运礼包引导
			this.checkShowLuckyPack();
		}
	}
	
	/**
	 * Each call hides the pack and parks it just past the left edge at a random height. It
	 * reappears and flies in only for a logged-in user with at least 5 passed levels, once at
	 * least 4 minutes (240000 ms) have passed since the last showing.
	 */
	private void checkShowLuckyPack() {
		ui.luckyPackActor.setVisible(false);
		ui.luckyPackActor.setX(-ui.luckyPackActor.getWidth());
		ui.luckyPackActor.setY(luckyPackBaseY + MathUtils.random(-200,100));
		
		if(ActorLookup.isLoggedIn() && GameStorage.getInstance().getPassLevel()>=5) {
			long lastShowTime = AnimationUtil.getLong(GameStorage.getInstance().settingsPrefs, "lastShowLuckyPackTime", 0L);
			if(System.currentTimeMillis()-lastShowTime>=4*60*1000) {
				//可以显示了，刷新显示时间
				AnimationUtil.putLong(GameStorage.getInstance().settingsPrefs, "lastShowLuckyPackTime", System.currentTimeMillis(), true);
				
				ui.luckyPackActor.setVisible(true);
				AnimationUtil.runAction(ui.luckyPackActor, "LuckyPackFly");
				
				if(!luckyPackListenerAdded) {
					luckyPackListenerAdded = true;
					// Tapping the pack hides the buttons, opens the lucky pack dialog and hides
					// the pack; the dialog's close restores the buttons.
					ui.luckyPackActor.addListener(new ClickListener(){
						@Override
						public void clicked(InputEvent event, float x, float y) {
							hiddenButtons();
							showLuckyPackDialog();
							ui.luckyPackActor.setVisible(false);
						}
					});
				}
			}
		}
	}
	
	/**
	 * Grants 600 coins and a 30-minute unlimited life. The flag is cleared after the dialog is on
	 * stage, so the rerun of the chain on close skips this step.
	 */
	private void showFirstLoginRewardDialog() {
		AudioManager.playSound("sound.panel.in");
		
		Runnable closeCallback = new Runnable() {
			@Override
			public void run() {
				checkShowDialogChain();
			}
		};
		List<Reward> rewards = new ArrayList<Reward>();
		rewards.add(new Reward(RewardType.coin,600));
		rewards.add(new Reward(RewardType.unlimitedLife30Min, 1));

		LotteryRewardDialog dialog = new LotteryRewardDialog();
		dialog.create();
		dialog.showMessage(LorroLix.localization.get2("strings/title_first_login_reward"));
		dialog.setRewards(rewards);
		dialog.closeCallback = closeCallback;
		UiUtils.centerInStage(dialog, stage);
		stage.addActor(dialog);
		firstLoginReward = false;
	}
	
	/**
	 * Opened from a button rather than the chain, so closing it only restores the buttons and does
	 * not rerun the chain.
	 */
	private void showSavingCoinsDialog() {
		Runnable closeCallback = new Runnable() {
			@Override
			public void run() {
				showButtons();
			}
		};
		
		BuyCoinsDialog dialog = new BuyCoinsDialog();
		dialog.create();
		dialog.closeCallback = closeCallback;
		UiUtils.centerInStage(dialog, stage);
		stage.addActor(dialog);
	}
	
	private void showLuckyPackDialog() {
		Runnable closeCallback = new Runnable() {
			@Override
			public void run() {
				showButtons();
			}
		};
		
		LuckyPackDialog dialog = new LuckyPackDialog();
		dialog.create();
		dialog.closeCallback = closeCallback;
		UiUtils.centerInStage(dialog, stage);
		stage.addActor(dialog);
	}
	
	/**
	 * The flag is passed on to the dialog as given. autoOpenChallengeDialog is cleared so the
	 * chain rerun by the dialog's close moves on to the next step.
	 */
	private void showDailyChallengeDialog(final boolean autoMoveToNextChallenge) {
		Runnable closeCallback = new Runnable() {
			@Override
			public void run() {
				checkShowDialogChain();
			}
		};
		DailyChallengeDialog dialog = new DailyChallengeDialog(autoMoveToNextChallenge);
		dialog.create();
		dialog.closeCallback = closeCallback;
		UiUtils.centerInStage(dialog, stage);
		stage.addActor(dialog);
		
		autoOpenChallengeDialog = false;
	}
	
	private void showDailyCheckInDalog() {
		Runnable closeCallback = new Runnable() {
			@Override
			public void run() {
				checkShowDialogChain();
			}
		};
		DailyCheckinDialog dialog = new DailyCheckinDialog();
		dialog.create();
		dialog.closeCallback = closeCallback;
		UiUtils.centerInStage(dialog, stage);
		stage.addActor(dialog);
		
		// Keeps the check-in from showing again on this visit; initProperties sets it back to
		// true.
		dailyCheckIn = false;
	}
	
	private void showVipDailyRewardDialog() {
		Runnable closeCallback = new Runnable() {
			@Override
			public void run() {
				checkShowDialogChain();
			}
		};
		List<Reward> rewards = new ArrayList<Reward>();
		rewards.add(new Reward(RewardType.coin,500));
		rewards.add(new Reward(RewardType.boosterA, 1));
		rewards.add(new Reward(RewardType.boosterB, 1));

		LotteryRewardDialog dialog = new LotteryRewardDialog();
		dialog.create();
		dialog.showMessage(LorroLix.localization.get2("strings/vip_daily_reward"));
		dialog.setRewards(rewards);
		dialog.closeCallback = closeCallback;
		UiUtils.centerInStage(dialog, stage);
		stage.addActor(dialog);
		
		// Stores today's date in VipManager's format; needShowVipDailyReward parses this value to
		// space the rewards a day apart.
		VipManager vipManager = VipManager.getInstance();
		String rewardDate = vipManager.dateFormat.format(new Date());
		AnimationUtil.putString(vipManager.preferences, "vipRewardDate", rewardDate, true);
	}
	
	private void showBuyVipDialog() {
		Runnable closeCallback = new Runnable() {
			@Override
			public void run() {
				checkShowDialogChain();
			}
		};
		
		BuyVipDialog2 dialog = new BuyVipDialog2();
		dialog.create();
		dialog.vipCloseCallback = closeCallback;
		UiUtils.centerInStage(dialog, stage);
		stage.addActor(dialog);
		dialog.layoutOnStage(stage);
		
		// Clearing newStart and storing the time are the two values needShowBuyVipDialog checks
		// before offering VIP again.
		game.putData("newStart", Boolean.FALSE);
		AnimationUtil.putLong(GameStorage.getInstance().settingsPrefs, "lastShowVipDialogTime", System.currentTimeMillis(), true);
	}
	
	/**
	 * The lottery is requested only when logged in. postRunnable moves the UI work onto the render
	 * thread, whichever thread the callback comes from. On success the buttons hide and the
	 * lottery dialog opens; otherwise the callback's message is looked up as a localization key
	 * and shown as a toast.
	 */
	private void doLottery() {
		LorroLixCallback callback = new LorroLixCallback() {
			@Override
			public void callback(CallbackData callbackData) {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if(callbackData.result) {
							hiddenButtons();
							showLotteryDialog();
						} else {
							MessageBuilder.toast(LorroLix.localization.get2(callbackData.msg)).show(stage);
						}
					} 
				});
			}
		};
		if(ActorLookup.isLoggedIn()) {
			ActorLookup.requestLottery(callback);
		}
	}
	
	private void showLotteryDialog() {
		Runnable closeCallback = new Runnable() {
			@Override
			public void run() {
				showButtons();
			}
		};
		
		LotteryDialog dialog = new LotteryDialog();
		dialog.create();
		dialog.closeCallback = closeCallback;
		UiUtils.centerInStage(dialog, stage);
		stage.addActor(dialog);
	}
	
	/**
	 * Loads the level's definition and opens its start dialog. If reading the level throws, the
	 * trace is printed and no dialog opens.
	 */
	private void showPassConditionDialog(int focusedLevel) {
		try {
			LevelDataDefinition ldd = LevelDataReaderAgent.getLevelData(focusedLevel);
			Runnable closeCallback = new Runnable() {
				@Override
				public void run() {
					showButtons();
				}
			};
			LevelStartDialog dialog = new LevelStartDialog(ldd);
			dialog.create();
			dialog.closeCallback = closeCallback;
			UiUtils.centerInStage(dialog, stage);
			stage.addActor(dialog);
		}catch(Exception e) {
			e.printStackTrace(); 
		} 
	}
	
	/**
	 * The life and coin items get actions that hide the buttons when tapped and show them when
	 * their panel closes; the star item gets neither. childrenOnly lets the items take touches
	 * while the group itself does not.
	 */
	private void initMyTopBag() {
		myLifeItem = new LifeItem(true);
		myCoinItem = new CoinItem(true);
		myStarItem = new StarItem(false);
		
		itemsGroup = new Group();
		itemsGroup.setTouchable(Touchable.childrenOnly);
		UiUtils.arrangeInRow(itemsGroup, 15, 0, myLifeItem,myCoinItem,myStarItem);
		// Centred at the top of the stage; postProcessUI aligns the group to the top again later.
		itemsGroup.setPosition(stage.getWidth()/2-itemsGroup.getWidth()/2, stage.getHeight()-itemsGroup.getHeight());
		
		addActor(itemsGroup);
		
		Runnable clickAction = new Runnable() {
			@Override
			public void run() {
				hiddenButtons();
			}
		};
		Runnable closeAction = new Runnable() {
			@Override
			public void run() {
				showButtons();
			}
		};
		myLifeItem.clickAction = clickAction;
		myCoinItem.clickAction = clickAction;
		myLifeItem.closeAction = closeAction;
		myCoinItem.closeAction = closeAction;
	}

	private void initLotteryButton() {
		lottery = new LotteryView();
		ui.lotteryGroup.addActor(lottery);
	}
	
	private void initSavingCoinsButton() {
		savingCoins = new LockableItem(new String[] {"new_savingCoins"}, 15,"savingCoins");
		savingCoins.setName("savingCoins");
		savingCoins.callback = new Runnable() {
			@Override
			public void run() {
				hiddenButtons();
				showSavingCoinsDialog();
			}
		};

		ui.savingCoinsGroup.addActor(savingCoins);
	}
	
	private void initDailyChallengButton() {
		dailyChallenge = new LockableItem(new String[] {"new_dailyChallenge"}, 10, "dailyChallenge");
		dailyChallenge.setName("dailyChallenge");
		dailyChallenge.callback = new Runnable() {
			@Override
			public void run() {
				hiddenButtons();
				showDailyChallengeDialog(false);
			} 
		};
		
		// Looks the group up again from the screen, replacing the reference initScreenUIs stored
		// just before this call.
		ui.dailyChallengeGroup = findActor("dailyChallengeGroup");
		ui.dailyChallengeGroup.addActor(dailyChallenge);
	}
	
	private void initRoomButton() {
		room = new LockableItem(new String[] {"new_buildRoomD"}, 1, "room");
		room.setName("room");
		// Tapping the room picks the room screen from the user's avatarFileName; a null or blank
		// name, or one other than roomA to roomD, opens RoomAScreen.
		room.callback = new Runnable() {
			@Override
			public void run() {
				AudioManager.playSound("sound.button.click");

				String roomFileName = gameUser.avatarFileName;
				if(roomFileName==null || "".equals(roomFileName.trim())) {
					roomFileName = "roomA";
				}
				//根据选择的房间进行切换
				switch(roomFileName) {
					case "roomA":{
						game.goScreen(RoomAScreen.class);
						break;
					}
					case "roomB":{
						game.goScreen(RoomBScreen.class);
						break;
					}
					case "roomC":{
						game.goScreen(RoomCScreen.class);
						break;
					}
					case "roomD":{
						game.goScreen(RoomDScreen.class);
						break;
					}
					default:{
						game.goScreen(RoomAScreen.class);
						break;
					}
				}
			}
		};
		ui.roomGroup.addActor(room);
	}

	@Override
	public void setContextMap(Map<String, Object> contextMap) {
		if(contextMap==null) {
			return;
		}
		if(contextMap.containsKey(key_positionLevel)) {
			//地图自动定位的关卡
			positionLevel = VUtil.getIntValue(contextMap, key_positionLevel, 1);
		}
		
		if(contextMap.containsKey(key_firstLoginReward)) {
			//是否展示首次登录奖励
			firstLoginReward = VUtil.getBooleanValue(contextMap, key_firstLoginReward, false);
		}
		
		if(contextMap.containsKey(key_autoMoveToNextLevel)) {
			//是否需要将头像动画移动到下一关
			autoMoveToNextLevel = VUtil.getBooleanValue(contextMap,key_autoMoveToNextLevel,false);
		}
		
		if(contextMap.containsKey(key_autoOpenChallengeDialog)) {
			//是否需要自动打开每日挑战面板
			autoOpenChallengeDialog = VUtil.getBooleanValue(contextMap, key_autoOpenChallengeDialog ,false);
		}
		
		if(contextMap.containsKey(key_autoMoveToNextChallenge)) {
			//是否需要自动移动到下一个挑战
			autoMoveToNextChallenge = VUtil.getBooleanValue(contextMap, key_autoMoveToNextChallenge,false);
		}
		
	}

	@Override
	public void back() {
		if(canBack) {
			AudioManager.playSound("sound.button.click");
			game.goScreen(MenuScreen.class);
		}
	}

	@Override
	public void initAudios() {
		AudioManager.playMusic("music.level.bg");
	}

	@Override
	public Batch initBatch() {
		return new PolygonSpriteBatch(10000);
	}

	/**
	 * Relies on the ui buttons and the lottery view that initScreenUIs sets; they must exist
	 * before this runs.
	 */
	@Override
	public void bindListeners() {
		//排行榜按钮
		ui.leaderboardButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AudioManager.playSound("sound.button.click");
				game.goScreen(LeaderboardScreen.class);
			}
		});
		//设置按钮
		ui.settingButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				hiddenButtons();
				
				Runnable closeCallback = new Runnable() {
					@Override
					public void run() {
						showButtons();
					}
				};
				SettingDialog dialog = new SettingDialog();
				dialog.create();
				dialog.closeCallback = closeCallback;
				UiUtils.centerInStage(dialog, stage);
				stage.addActor(dialog);
			}
		});
		// The lottery tap does not hide the buttons itself; doLottery hides them only once the
		// request succeeds.
		lottery.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AudioManager.playSound("sound.button.click");
				doLottery();
			}
		});
		ui.beginnerPackButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AudioManager.playSound("sound.panel.in");
				
				hiddenButtons();
				Runnable closeAction = new Runnable() {
					@Override
					public void run() {
						showButtons();
					}
				};
				BuyBeginnerPackDialog beginnerPackDialog = new BuyBeginnerPackDialog();
				beginnerPackDialog.create();
				beginnerPackDialog.closeCallback = closeAction;
				UiUtils.centerInStage(beginnerPackDialog, stage);
				stage.addActor(beginnerPackDialog);
			}
		});

		ui.vipButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AudioManager.playSound("sound.button.click");

				hiddenButtons();
				Runnable closeAction = new Runnable() {
					@Override
					public void run() {
						showButtons();
					}
				};
				BuyVipDialog dialog = new BuyVipDialog();
				dialog.create();
				dialog.vipCloseCallback = closeAction;
				UiUtils.centerInStage(dialog, stage);
				stage.addActor(dialog);
				dialog.layoutOnStage(stage);
			}
		});
	}
	
	/**
	 * With maxPassLevel 12, level 12 is passed with its stored stars, or 3 when no record exists,
	 * level 13 is current with 0 stars and level 14 is locked. Only passed and current levels get
	 * a click listener, unless AppConfig.debug is set, which makes every level tappable.
	 */
	private LevelButton getLevelHead(final int level) {
		LevelData levelData = GameStorage.getInstance().getLevelRecord(level);
		
		LevelState levelState = LevelState.lock;
		int starCount = 0;
		
		if(level <= maxPassLevel+1) {
			if(level == maxPassLevel+1) {
				//当前关卡，将星级清为0
				levelState = LevelState.current;
			} else {
				levelState = LevelState.hasPass;
				starCount = levelData==null? 3 : levelData.starNum;
			}
		}else  {
			levelState = LevelState.lock;
		}
		
		final LevelButton levelButton = new LevelButton(level,level, starCount, levelState);
		boolean enable = AppConfig.debug || levelState == LevelState.hasPass || levelState == LevelState.current;
		
		if(enable) {
			levelButton.addListener(new ClickListener(){
				public void clicked(InputEvent event, float x, float y) {
					hiddenButtons();
					showPassConditionDialog(level);
					
					// Passes the click on to ClickListener so its own click handling still runs.
					super.clicked(event, x, y);
				}
			});
		}
		
		return levelButton;
	}

	/**
	 * With a notch, the safe-area bottom is turned from stage into buttonGroup's local coordinates
	 * and used as bottomGroup's y; otherwise bottomGroup is aligned to the stage bottom.
	 */
	private void postProcessUI (){
		UiUtils.alignToStage(ui.rightGroup, stage, Align.topRight);
		UiUtils.alignToStage(itemsGroup, stage, Align.top);

		if(ActorLookup.hasNotch()) {
			//有刘海时按底部偏移定位ui.bottomGroup
			Vector2 currentBottom = new Vector2(0,AppConfig.safeBottom);
			currentBottom = ui.buttonGroup.stageToLocalCoordinates(currentBottom);
			ui.bottomGroup.setY(currentBottom.y);
		} else {
			UiUtils.alignToStage(ui.bottomGroup,stage,Align.bottom);
		}
	}

	//显示/隐藏右侧按钮及顶部状态条
	public void hiddenButtons() {
		canBack = false;
 		ui.rightGroup.addAction(parallel(moveBy(300, 0, 0.3f, Interpolation.pow2In),alpha(0, 0.3f, Interpolation.pow2In)));//隐藏rightGroup
 		itemsGroup.addAction(sequence(parallel(moveBy(0, itemsGroup.getHeight(),0.3f,Interpolation.pow2In), alpha(0,0.3f,Interpolation.pow2In))));
	}

	/**
	 * The same offsets as hiddenButtons with zero duration, so the screen opens with both groups
	 * already out of view.
	 */
	public void hiddenButtonsImmediately() {
		canBack = false;
		ui.rightGroup.addAction(parallel(moveBy(300, 0, 0f),alpha(0,0f)));//隐藏rightGroup
		itemsGroup.addAction(parallel(moveBy(0, itemsGroup.getHeight(), 0f),alpha(0,0f)));
	}

	/**
	 * Reverses the hide offsets over 0.5 s, then refreshes the counters, badges and button stack
	 * so they match any change made while a dialog was open.
	 */
	public void showButtons() {
		canBack = true;
		ui.rightGroup.addAction(parallel(moveBy(-300, 0, 0.5f, Interpolation.pow2Out), alpha(1,0.5f,Interpolation.pow2Out)));
 		itemsGroup.addAction(parallel(moveBy(0, -itemsGroup.getHeight(), 0.5f, Interpolation.pow2Out),alpha(1,0.5f,Interpolation.pow2Out)));

		refreshTopBag();
		refreshBuildRoomButton();
		refreshDailyChallengButton();
		refreshSavingCoinsButton();
		refreshBeginnerPackButton();
		refreshVipButton();
		refreshButtonsVisible();
	}

	/**
	 * One main layout path and two further paths go to the loader, whose mainLayout and layoutList
	 * fields initLevels reads.
	 */
	private void initMapDataHelper() {
		List<String> additionalLayoutNames = new ArrayList<String>();
		additionalLayoutNames.add("ui/map/map_1.xml");
		additionalLayoutNames.add("ui/map/map_2.xml");
		mapDataHelper = new GuideLayoutLoader("ui/map/map_0.xml",additionalLayoutNames);
	}
	
	/**
	 * Page indexes start at 1 and cycle through the list: with two layouts, pages 1, 2 and 3 use
	 * entries 0, 1 and 0. An empty list makes the modulo throw ArithmeticException.
	 */
	private GuideLayoutLoader.GuideLayout getPageData(int pageIndex,List<GuideLayoutLoader.GuideLayout> pages) {
		pageIndex = (pageIndex-1)%pages.size();
		return pages.get(pageIndex);
	}
	
	/**
	 * Pages are stacked 1280 px apart. Levels run on consecutively, each page taking as many as it
	 * has points: 20 points on the main page give levels 1 to 20, and a next page with 25 points
	 * gives 21 to 45. The last page is cut off at 500. addActorAt(0) puts each new page first in
	 * draw order, so actors added later with addActor, such as the head, draw above every page.
	 */
	private void initLevels() {
		float pageHeight = 1280;
		// Level y positions are offset by this amount for the top margin: stageHeight 1280 gives
		// 100.
		float topLevelY = AppConfig.stageHeight-pageHeight+100;
		
		int startLevel = 1;
		int endLevel = startLevel+mapDataHelper.mainLayout.pointPositions.size()-1;
		
		int pageIndex = 0;
		
		MapPage mapPage = null;
		mapPage = new MapPage(pageIndex,startLevel,endLevel,mapDataHelper.mainLayout);
		mapPage.setPosition((contentGroup.getWidth()/2-mapPage.getWidth()/2), pageIndex*pageHeight);
		contentGroup.addActorAt(0,mapPage);
		mapPage.setName("page" + pageIndex);
		mapPage.vec = new Vector2(mapPage.getX(),mapPage.getY());
		
		List<GuideLayoutLoader.GuideLayout> pages = mapDataHelper.layoutList;
		while(endLevel<500) {
			pageIndex++;
			
			GuideLayoutLoader.GuideLayout pageData = getPageData(pageIndex,pages);
			
			startLevel = endLevel + 1;
			endLevel = startLevel+pageData.pointPositions.size()-1;
			if(endLevel>500) {
				endLevel = 500;
			}
			
			mapPage = new MapPage(pageIndex,startLevel,endLevel,pageData);
			mapPage.setPosition((contentGroup.getWidth()/2-mapPage.getWidth()/2), pageIndex*pageHeight);
			contentGroup.addActorAt(0,mapPage);
			mapPage.vec = new Vector2(mapPage.getX(),mapPage.getY());
		}
		
		// findActor searches nested groups, so it reaches the level 500 button inside its page.
		Actor actorLevel500 = contentGroup.findActor("level500");
		
		//最后一关上方空间不足时补一页背景
		if(actorLevel500.getY()+topLevelY>stage.getHeight()) {
			pageIndex++;
			GuideLayoutLoader.GuideLayout pageData = getPageData(pageIndex,pages);
			
			mapPage = new MapPage(pageIndex,0,0,pageData);
			mapPage.setPosition((contentGroup.getWidth()/2-mapPage.getWidth()/2), pageIndex*pageHeight);
			contentGroup.addActorAt(0,mapPage);
			mapPage.vec = new Vector2(mapPage.getX(),mapPage.getY());
		}
		
		Vector2 vec = actorLevel500.localToAscendantCoordinates(contentGroup, new Vector2());
		
		Actor comingSoon = UiUtils.createImage("map/comingSoon");
		comingSoon.setSize(stage.getWidth(), 350);
		comingSoon.setPosition((contentGroup.getWidth()/2- comingSoon.getWidth()/2), vec.y+topLevelY);
		contentGroup.addActor(comingSoon);
		// With stageHeight 1280 the margin is 100, so for level 500 at y 30000 the image sits at
		// 30100 and the content height becomes 30400, 50 px below the image's top.
		contentGroup.setHeight(vec.y+350+topLevelY-50);
	}
	
	/**
	 * A single map page: a background image plus one level button for each level from startLevel
	 * to endLevel, each placed at the next point of the layout in order. The layout needs at least
	 * endLevel - startLevel + 1 points. vec records the page's position after placement.
	 */
	public class MapPage extends Group {
		public Vector2 vec;
		public GuideLayoutLoader.GuideLayout pageData;
		public int index;
		public int startLevel;
		public int endLevel;

		public MapPage(int index, int startLevel, int endLevel, GuideLayoutLoader.GuideLayout pageData) {
			this.index = index;
			this.startLevel = startLevel;
			this.endLevel = endLevel;
			this.pageData = pageData;

			Vector2 areaSize = pageData.size;

			setSize(areaSize.x, areaSize.y);
			
			initUI();
		}
		
		private void initUI() {
			GuideLayoutLoader.GuideLayout pageData = this.pageData;
			String imageName = pageData.imageName;
			List<Vector2> pointPositions = pageData.pointPositions;

			Actor imageActor = UiUtils.createImage(imageName);
			Vector2 imageSize = pageData.imageSize;
			Vector2 imagePosition = pageData.imagePosition;
			imageActor.setSize(imageSize.x, imageSize.y);
			imageActor.setPosition(imagePosition.x, imagePosition.y);
			addActor(imageActor);

			int level = startLevel;
			int j = 0;
			Vector2 point;
			// A start or end of 0 leaves the page as background only.
			if(level>0 && endLevel>0) {
				while(level<=endLevel) {
					point = pointPositions.get(j);

					// Each button is named "level" plus its number; the head, auto-move and
					// scrolling find buttons by that name.
					Actor actor = getLevelHead(level);
					actor.setName("level"+level);
					actor.setPosition(point.x, point.y);
					addActor(actor);

					level++;
					j++;
				}
			}
		}

		/**
		 * Pages fully outside the stage are hidden so they are not drawn while the map scrolls.
		 */
		@Override
		public void act(float delta) {
			super.act(delta);
			
			if(isOutofScreen(this)) {
				setVisible(false);
			} else {
				setVisible(true);
			}
		}
	}
	

	/**
	 * Tests the actor's box, its stage-space origin plus its width and height, against the stage
	 * bounds; any box that lies wholly past one edge counts as off screen.
	 */
	private boolean isOutofScreen(Actor actor) {
		tmp = actor.localToStageCoordinates(point.set(0,0));
		if(tmp.x + actor.getWidth() < 0 || tmp.x>stage.getWidth() || tmp.y > stage.getHeight() || tmp.y+actor.getHeight()<0) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * True only when the auto-move flag is set, the requested level is nonzero and equals the
	 * highest passed level, the head exists and that level is at most 500. positionHead uses the
	 * same test to start the head on the passed level.
	 */
	private boolean needAutoMoveToNextLevel() {
		if(autoMoveToNextLevel && positionLevel!=0 && headGroup!=null && positionLevel == maxPassLevel) {
			if(maxPassLevel<=500) {
				return true;
			}
		}
		
		return false;
	}
	
	//放置头像，需要自动移动时先放在已通过的关卡
	private void positionHead() {
		int level = getNextLevel();
		
		if(autoMoveToNextLevel && positionLevel!=0 && positionLevel == maxPassLevel && maxPassLevel<=500) {
			level = maxPassLevel;
		}
		
		Actor actor = contentGroup.findActor("level"+level);
		// The head is added to contentGroup in that group's coordinates, so it scrolls with the
		// map.
		Vector2 vec = actor.localToAscendantCoordinates(contentGroup, new Vector2(0,0));
		if(vec == null) {
			return;
		}
		headGroup = new HeadView(gameUser);
		// Taps pass through the head to the level buttons; the forever action bobs it 12 px up and
		// down once a second.
		headGroup.setTouchable(Touchable.disabled);
		headGroup.setPosition(vec.x, vec.y);
		headGroup.addAction(forever(sequence(moveBy(0, 12, 0.5f), moveBy(0, -12, 0.5f))));
		contentGroup.addActor(headGroup);
	}

	/**
	 * Scrolls to the requested level or, when none was given, the next one; a missing button falls
	 * back to y 0.
	 */
	private void positionY() {
		int moveToY = positionLevel;
		if(moveToY<=0) {
			//跳转到最新通过关卡的位置
			moveToY = getNextLevel();
		}

		Actor actor = contentGroup.findActor("level"+moveToY);
		Vector2 vec = null;
		if(actor==null) {
			vec = new Vector2(0, 0);
		} else {
			vec = actor.localToAscendantCoordinates(contentGroup, new Vector2(0,0));
		}
		if(vec==null)vec = new Vector2(0,0);
		// scrollTo is given a stage-sized box starting at dY, so the box's centre is the button's
		// y plus 50. For a button at y 3000 on a 1280-high stage, dY is 2410 and the view spans
		// 2410 to 3690.
		final float dY = vec.y-stage.getHeight()/2 +50;

		Runnable run = new Runnable() {
			@Override
			public void run() {
				pane.scrollTo(0, dY, stage.getWidth(), stage.getHeight());
			}
		};
		pane.addAction(delay(0.05f,run(run)));
	}

	//刷新房间按钮的提醒图标
	private void refreshBuildRoomButton() {
		if(room.isUnlocked() && !room.hasNew()) {
			BuildQueue buildQueue = BuildRoomManager.getInstance().getRoomState("roomA");
			List<BuildTask> tasks = buildQueue.finishedItems;
			List<BuildItem> buildItems = buildQueue.items;

			boolean hasFinished = false;
			boolean hasSteps = false;

			if(tasks != null && tasks.size() > 0) {
				for(BuildTask task : tasks) {
					if(task.finishTime<=System.currentTimeMillis()) {
						hasFinished = true;
						break;
					}
				}
			}

			if(!hasFinished) {
				int currentLevel = GameStorage.getInstance().getStars();
				if(buildItems != null && buildItems.size() > 0) {
					for(BuildItem buildItem : buildItems) {
						// The star count is compared with each item's star price.
						if(currentLevel >= buildItem.price) {
							hasSteps = true;
							break;
						}
					}
				}
			}
			room.remindIcon.setVisible(hasFinished || hasSteps);
		}
	}

	//刷新
	private void refreshDailyChallengButton() {
		if(dailyChallenge.isUnlocked() && !dailyChallenge.hasNew()) {
			DailyChallenge dc = DailyChallenge.getInstance();
			int step = dc.getFinishedCount();
			int type = dc.getTimes();

			// The badge shows only when getTimes() returns 0 and the finished count is from 0 to
			// 4.
			boolean visible = type ==0 && step>=0;
			if(visible) {
				visible = step<5;
			}
			dailyChallenge.remindIcon.setVisible(visible);
		}
	}

	//刷新获得金币按钮
	private void refreshSavingCoinsButton() {
		if(savingCoins.isUnlocked() && !savingCoins.hasNew()) {
			//已解锁
			PreferentialTimer.getInstance();
			int count = GameStorage.getInstance().getSavingCoins();

			// The badge shows once the saved coins reach the count defined for the savingCoin
			// purchase type.
			boolean visible = count >= BuyCoinType.savingCoin.count;
			savingCoins.remindIcon.setVisible(visible);
		}
	}

	//刷新顶部状态条（体力、金币、星星）
	private void refreshTopBag() {
		if(myLifeItem != null) {
			myLifeItem.refresh();
		}
		if(myCoinItem != null) {
			myCoinItem.refresh();
		}
		if(myStarItem != null) {
			myStarItem.refresh();
		}
	}

	//刷新新手礼包按钮
	private void refreshBeginnerPackButton() {
		SocializeUser socializeUser = GameStorage.getInstance().loadUserData().socializeUser;
		// The null check avoids unboxing a missing value; a value of 1 hides the button, and
		// nothing here shows it again.
		boolean beginnerPack = socializeUser.getBeginnerPack()!=null && socializeUser.getBeginnerPack()==1;
		if(beginnerPack) {
			ui.beginnerPackButton.setVisible(false);
		}
	}

	private void refreshVipButton() {
		SocializeUser socializeUser = GameStorage.getInstance().loadUserData().socializeUser;
		boolean vip = socializeUser.getVip()!=null && socializeUser.getVip()==1;
		if(vip) {
			ui.vipButton.setVisible(false);
		} else {
			ui.vipButton.setVisible(true);
		}
	}


	private boolean needShowDailyCheckInReward() {
		boolean canCheckIn = CheckInManager.getInstance().canCheckIn();
		// The daily check-in shows only after at least 4 passed levels, once per visit of the map.
		return dailyCheckIn && canCheckIn && GameStorage.getInstance().loadUserData().socializeUser.getPassLevel() >= 4;
	}

	/**
	 * For a VIP user, a missing or blank stored date means the reward is due. Otherwise the reward
	 * is due only once more than 86400000 ms have passed since the parsed date. A date that fails
	 * to parse is printed and yields false.
	 */
	private boolean needShowVipDailyReward() {
		boolean needShowVipDailyReward = false;
		boolean isVip = VipManager.getInstance().isVip();
		if(isVip) {
			VipManager vipManager = VipManager.getInstance();
			try {
				String rewardDate = AnimationUtil.getString(vipManager.preferences, "vipRewardDate", null);
				if(rewardDate != null && !"".equals(rewardDate.trim())) {
					long time = vipManager.dateFormat.parse(rewardDate).getTime();
					//距上次领取不超过一天则不再展示
					if(new Date().getTime() - time <= 24 * 60 * 60 * 1000L) {
						return needShowVipDailyReward;
					}
				}
				needShowVipDailyReward = true;
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return needShowVipDailyReward;
	}

	/**
	 * Only for non-VIP users with at least 9 passed levels. If newStart is true the offer shows at
	 * once. Otherwise any time under 4 hours since the last showing suppresses it: shown at t, it
	 * stays hidden at t plus 3 hours and shows again at t plus 5 hours.
	 */
	private boolean needShowBuyVipDialog() {
		boolean needShowBuyVipDialog = false;
		boolean isVip = VipManager.getInstance().isVip();
		if(!isVip) {
			// 根据条件来显示
			int finishLevel = GameStorage.getInstance().loadUserData().socializeUser.getPassLevel();
			if (finishLevel >= 9) {
				VGame game = GameHolder.get();
				if (!game.getBooleanValue("newStart", false)) {
					long lastShowTime = AnimationUtil.getLong(GameStorage.getInstance().settingsPrefs, "lastShowVipDialogTime", 0L);
					if (System.currentTimeMillis() - lastShowTime < 20 * 60 * 1000 && !game.getBooleanValue("newStart", false)
							|| System.currentTimeMillis() - lastShowTime < 4 * 60 * 60 * 1000) {
						return needShowBuyVipDialog;
					}
				}
				needShowBuyVipDialog = true;
			}
		}

		return needShowBuyVipDialog;
	}


	private void refreshButtonsVisible() {
		SocializeUser socializeUser = GameStorage.getInstance().loadUserData().socializeUser;

		// The column holds the beginner pack button, then the VIP button, each only under the same
		// conditions that the two refresh methods use to keep it visible; buttons left out are not
		// moved.
		List<Actor> list = new ArrayList<Actor>();
		if(socializeUser.getBeginnerPack() == null || socializeUser.getBeginnerPack()!=1) {
			list.add(ui.beginnerPackButton);
		}
		if(!VipManager.getInstance().isVip()) {
			list.add(ui.vipButton);
		}

		float startY = ui.lotteryGroup.getY();
		float offsetY = 0;
		// Stacks the visible buttons downward from the lottery group with a 6 px gap. With its y at
		// 800 and buttons 100 high, they sit at 694 and 588.
		for(int i = 0; i<list.size(); i++) {
			Actor actor = list.get(i);

			offsetY += actor.getHeight()+6;
			actor.setY(startY-offsetY);
		}

		Actor lastActor = ui.lotteryGroup;
		if(list.size()>0) {
			lastActor = list.get(list.size()-1);
		}
		// The background runs from 15 px below the lowest button, or the lottery group if none is
		// shown, to 15 px above the lottery group's top.
		ui.rightBgImage.setY(lastActor.getY()-15);
		ui.rightBgImage.setHeight((ui.lotteryGroup.getY(Align.top)+15)-ui.rightBgImage.getY());


	}
}
