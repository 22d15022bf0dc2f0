package game.battle.item;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;

/**
 * Spine listener that takes a boss item but overrides no callbacks.
 */
public class BossDieListener extends AnimationStateAdapter {

	public BossDieListener(final BossItem item){
	}
}
