/*
 * Lottery panel that shows nine face-down items in a 3x3 grid and lets the player replay after
 * watching a rewarded video. prepareData draws the prize into result and leaves the other
 * candidates in rewards. buildItemGrid then builds fresh items whose listeners receive the dialog
 * and result.count. A successful video reruns prepareData and then buildItemGrid, in that order,
 * because the grid reads result.
 */
package app.ui.dialog;

import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.guide.GameStorage;
import app.media.AudioManager;
import app.media.GroupCopier;
import app.media.UiUtils;
import app.media.session.rpc.ActorLookup;
import app.text.MessageBuilder;
import app.ui.DialogPanel;
import app.util.AnimationUtil;
import reward.Reward;

public class LotteryDialog extends BaseItemDialog{
	public static final int INITIAL_TIMES=0;
	/**
	 * The prize drawn by prepareData. buildItemGrid reads its count, so prepareData must run
	 * first.
	 */
	public Reward result;
	/**
	 * The candidates other than the prize, in shuffled order.
	 */
	public List<Reward> rewards;
	public DialogPanel views = new DialogPanel();

	public List<LotteryItem> items2 = new ArrayList<LotteryItem>(9);
	/**
	 * Reset to false when a replay is granted.
	 */
	public boolean spinning=false;
	public LotteryDialog() {
		super(true);
	}

	@Override
	public void prepareData() {
		ArrayList<Reward> rewardList;
		ArrayList<Reward> fixedList;
		Reward one;
		int random;

		// lotteryTimes is a stored counter, taken modulo 200 so the fixed-prize schedule repeats.
		// For example, a stored 210 becomes 10 and draws 100 coins.
		int times=AnimationUtil.getInt(GameStorage.getInstance().settingsPrefs, "lotteryTimes", 0);
		times=times%200;
		one = null;
		// some play counts always draw a fixed reward
		if(times==0){
			one = new Reward();
			one.type=RewardType.coin;
			one.count=100;
		}else if(times==10){
			one = new Reward();
			one.type=RewardType.coin;
			one.count=100;
		}else if(times==20){
			one = new Reward();
			one.type=RewardType.coin;
			one.count=200;
		}else if(times==40){
			one = new Reward();
			one.type=RewardType.coin;
			one.count=200;
		}else if(times==100){
			one = new Reward();
			one.type=RewardType.coin;
			one.count=500;
		}else if(times==150){
			one = new Reward();
			one.type=RewardType.coin;
			one.count=1000;
		}
		rewardList=new ArrayList<Reward>(4);
		// Builds four filler rewards of 20 to 60 coins in steps of 10. MathUtils.random(2,6) is
		// inclusive, so a roll of 4 gives 40.
		for (int i=0;i<4;i++){
			random = MathUtils.random(2,6);
			random=random*10;
			rewardList.add(new Reward(RewardType.coin, random));
		}
		fixedList = new ArrayList<Reward>(5);
		fixedList.add(new Reward(RewardType.coin, 100));
		fixedList.add(new Reward(RewardType.coin, 100));
		fixedList.add(new Reward(RewardType.coin, 200));
		fixedList.add(new Reward(RewardType.coin, 500));
		fixedList.add(new Reward(RewardType.coin, 1000));
		// With no scheduled prize, one filler is drawn at random as the prize, leaving three
		// fillers and five fixed rewards, nine entries in all. Otherwise the scheduled prize is
		// removed from fixedList using equals, which decides whether a matching fixed entry drops
		// out.
		if(one==null){
			one=rewardList.remove(MathUtils.random(0,rewardList.size()-1));
		}else{
			fixedList.remove(one);
		}
		rewards=new ArrayList<Reward>();
		rewards.addAll(rewardList);
		rewards.addAll(fixedList);
		// Only the non-prize entries are shuffled. The prize is then inserted at index 0, so the
		// remove(0) below always returns it as result.
		Collections.shuffle(rewards);
		rewards.add(0, one);
		for(Reward reward:rewards){
			System.out.println(reward);
		}
		result = rewards.remove(0);
	}

	@Override
	public void bindUI() {
		GroupCopier.copyStateFromKey(this, "ui/dialog/lottery_dialog.xml");
	}

	@Override
	public void initUI() {
		views.againGroup = findActor("againGroup");
		views.lotteryGroup = findActor("lotteryGroup");
		views.closeButton = findActor("close");
		views.noButton = findActor("no");
		views.yesButton = findActor("yes");
		views.lotteryGroup.setVisible(true);
		views.againGroup.setVisible(false);
		buildItemGrid();
		setupItems(false, false, true, false, false, false);
		slideIn();
	}

	public final void buildItemGrid() {
		// The new list and clearChildren discard the previous grid, so a rebuild after a replay
		// does not stack items.
		items2 = new ArrayList<LotteryItem>(9);
		views.lotteryGroup.clearChildren();
		Group item2List = new Group();
		float itemWidth=30;
		float itemHeight=30;
		// Row i is placed at y = (2 - i) × (height + 20), so the first row sits at the top in
		// scene2d's y-up coordinates. With 100-pixel items, the columns are at x 0, 120 and 240,
		// and the grid is 340 wide.
		for (int i = 0; i <3; i++) {
			for (int j = 0; j < 3; j++) {
				int rewardIndex=result.count;
				LotteryItem item2 = new LotteryItem();

				item2.addListener(new LuckyPackClickListener(this,item2, rewardIndex));

				itemWidth=item2.getWidth();
				itemHeight=item2.getHeight();
				item2.setPosition(j * (item2.getWidth() + 20),
						(2 - i) * (item2.getHeight() + 20));
				item2List.addActor(item2);
				items2.add(item2);
			}
		}
		item2List.setSize(itemWidth*3+20*2, itemHeight*3+20*2);
		// Centres the grid inside lotteryGroup.
		item2List.setPosition(views.lotteryGroup.getWidth()/2-item2List.getWidth()/2,views.lotteryGroup.getHeight()/2-item2List.getHeight()/2);

		views.lotteryGroup.addActor(item2List);
	}

	@Override
	public void bindListeners() {
		views.noButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AudioManager.playSound("sound.button.close");
				hide(closeCallback);
				super.clicked(event, x, y);
			}
		});

		views.yesButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				AudioManager.playSound("sound.button.close");
				// The video result is posted to the render thread. Success draws a new prize,
				// rebuilds the grid, shows the lottery group again and clears spinning. Failure
				// shows a toast, using callbackData.msg as a localization key.
				LorroLixCallback callback=new LorroLixCallback() {
					@Override
					public void callback(final CallbackData callbackData) {
						Gdx.app.postRunnable(new Runnable(){
							@Override
							public void run() {
								if (callbackData.result) {
									prepareData();
									buildItemGrid();
									views.lotteryGroup.setVisible(true);
									views.againGroup.setVisible(false);
									spinning = false;
								} else {
									MessageBuilder.toast(LorroLix.localization.get2(callbackData.msg)).show(getStage());
								}
							}
						});

					}
				};
				// When no rewarded video is ready, the tap only plays the sound.
				if(ActorLookup.isRewardedVideoReady()){
					ActorLookup.showRewardedVideo(callback);
				}
			}
		});
	}
	/**
	 * One grid cell, built from the "lotteryItem" layout. It starts with offGroup shown and
	 * onGroup hidden, and imageActor is the "img" actor inside onGroup.
	 */
	public class LotteryItem extends Group {

		public int rewardIndex;
		public Label numLabel;
		public Group onGroup;
		public Group offGroup;
		public Actor imageActor;
		public final LotteryDialog owner = LotteryDialog.this;

		public LotteryItem() {
			super();
			GroupCopier.copyStateFromPath(this, "lotteryItem");
			numLabel=findActor("numLabel");
			onGroup=findActor("onGroup");
			offGroup=findActor("offGroup");
			offGroup.setVisible(true);
			onGroup.setVisible(false);
			imageActor=onGroup.findActor("img");
			UiUtils.centerOrigin(this);
		}
	}
}
