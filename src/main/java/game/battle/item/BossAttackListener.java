/*
 * Spine listener that takes a boss item but overrides no callbacks.
 */
package game.battle.item;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;

public class BossAttackListener extends AnimationStateAdapter {

	public BossAttackListener(final BossItem item){
	}
}
