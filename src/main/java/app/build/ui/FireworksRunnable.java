/*
 * Plays the fireworks sound and the fireworks effect at the stage center, attached to the stage
 * root. The effect is given a runnable that reloads the room and then scrolls to the focus. After
 * the scroll, a full room hides the top bag and shows a reward dialog, and closing that dialog
 * refreshes and shows the bag before turning input back on. A room that is not full turns input
 * back on at once.
 */
package app.build.ui;

import reward.Reward;
import app.ui.dialog.LotteryRewardDialog;
import cn.lorrolix.reward.RewardType;
import com.badlogic.gdx.scenes.scene2d.Stage;
import app.util.AnimationUtil;
import app.media.AudioManager;
import app.media.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class FireworksRunnable implements Runnable {
	public final BuildRoomPanel city;
	
	public FireworksRunnable(BuildRoomPanel city){
		this.city = city;
	}

	@Override
	public void run() {
		// Runs once the fireworks animation has exploded.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				BuildRoomPanel.reloadRoom(city);
				city.scrollToFocus(new Runnable() {
					@Override
					public void run() {
						BuildRoomPanel city = FireworksRunnable.this.city;
						Runnable enableInput = new Runnable() {
							@Override
							public void run() {
								city.interactive = true;
							}	
						};
						// A full room grants a fixed reward set: 1000 coins, two of each booster
						// and one 30-minute unlimited life.
						if (city.roomData.isFull()) {
							BagRefreshRunnable handler = new BagRefreshRunnable(city, enableInput);
							
							// The bag stays hidden while the dialog is open, and the
							// BagRefreshRunnable set as closeCallback shows it again before
							// enableInput runs.
							city.screen.hideTopBag();
							
							LotteryRewardDialog dialog = new LotteryRewardDialog();
							dialog.create();
							List<Reward> rewards = new ArrayList<Reward>();
							rewards.add(new Reward(RewardType.coin, 1000));
							rewards.add(new Reward(RewardType.boosterA, 2));
							rewards.add(new Reward(RewardType.boosterB, 2));
							rewards.add(new Reward(RewardType.boosterC, 2));
							rewards.add(new Reward(RewardType.unlimitedLife30Min, 1));
							dialog.setRewards(rewards);
							dialog.closeCallback = handler;
							UiUtils.centerInStage(dialog, city.getStage());
							city.getStage().addActor(dialog);
						} else {
							enableInput.run();
						}
					}
				}, true);
			}
		};
		AudioManager.playSound("sound.fireworks");
		Stage stage = city.getStage();
		// Centered at half the stage width and half the stage height.
		AnimationUtil.playEffect("common/fireworks", 1.0F, null, "explode", stage.getWidth() / 2.0F,
				stage.getHeight() / 2.0F, stage.getRoot(), runnable);
	}
}
