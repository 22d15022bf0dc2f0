/*
 * Turn controller that, after the normal turn actions, queues a bad-tile animation unless the step
 * count has reached 60 or the level is finished.
 */
package game.stage.badelement;

import app.board.actions.TurnController;
import app.level.effect.BadTileAnimation;
import app.level.hud.LevelBoard;

public class BadSpawnAction extends TurnController {

	public BadSpawnAction(LevelBoard screen) {
		super(screen);
	}

    @Override
    public void queueActions() {
        super.queueActions(); 
        
        if(state.stepCount>=60 || state.finished)return;
        
        //瘴气出现动画
        actionQueue.queue.add(new BadTileAnimation(screen));

    }
}
