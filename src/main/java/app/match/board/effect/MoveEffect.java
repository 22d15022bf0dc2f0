/*
 * Turn controller that queues the base actions and then appends a BossDoBadAction while the step
 * count is under 90 and the level is not finished.
 */
package app.match.board.effect;

import app.level.effect.BossDoBadAction;
import app.level.hud.LevelBoard;
import app.board.actions.TurnController;

public class MoveEffect extends TurnController {

    public MoveEffect(LevelBoard board) {
        super(board);
    }

    @Override
    public void queueActions() {
        super.queueActions();
        if(state.stepCount<90&&!state.finished){
            actionQueue.queue.add(new BossDoBadAction(screen));
        }
    }
}
