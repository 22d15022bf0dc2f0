package game.battle.item;

import lib.spine.runtime.state.SpineTrackListener;

public class BossDieListener extends SpineTrackListener {

	/**
	 * Takes the boss item but stores nothing and overrides no callback.
	 */
	public BossDieListener(final BossItem item){
	}
}
