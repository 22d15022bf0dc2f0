/*
 * Check with priority 1040. If hasShuffle is set, it calls onLevelComplete. Otherwise, when
 * hasHint and checkGameResult are both false, it reopens input and proceeds the chain.
 */
package app.level.effect;

import app.chain.StepChain;
import app.level.hud.LevelBoard;
import app.media.LogUtil;

import java.util.Map;

public class IdleCheckAnimation extends TileAnimation {
	public IdleCheckAnimation(LevelBoard controller) {
		super(controller);
		priority = 1040;
	}

	@Override
	public void execute(Map<String, Object> params, StepChain chain) {
		LogUtil.debug(IdleCheckAnimation.class.getName());
		// In every other case the chain is not proceeded here.
		if(state.hasShuffle) {
			controller.gameScreen.onLevelComplete();
		}else if(!state.hasHint) {
			if(!controller.checkGameResult()) {
				state.inputOpen = true;
				chain.proceed(params);
			}
		}
	}
}
