/*
 * Collect listener for a fly effect. For each collected index, it plays the coin sound and adds
 * that entry of rewards to the dialog's secondItem count. The raw list must hold Integer values,
 * because each entry is cast when used.
 */
package app.ui.dialog;

import java.util.List;

import app.media.AudioManager;
import e.a.m1.effect.FlyEffect.OnCollectListener;

public class LotteryItemSelectListener implements OnCollectListener{

	public final LotteryDialog dialog;
	public final List rewards;
	
	public LotteryItemSelectListener(LotteryDialog dialog,
			List rewards) {
		super();
		this.dialog = dialog;
		this.rewards = rewards;
	}


	@Override
	public void onCollect(int index) {
		AudioManager.playSound("sound.coin");
		dialog.secondItem.addCount((Integer)rewards.get(index));
	}

}
