package game.battle.item;

import lib.spine.runtime.state.SpineTrackListener;

public class BossAttackListener extends SpineTrackListener {

	/**
	 * Takes the boss item but stores nothing and overrides no callback.
	 */
	public BossAttackListener(final BossItem item){
	}
}
