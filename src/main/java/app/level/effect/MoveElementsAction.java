/*
 * Reshuffles the board when no swap is possible. After a no-move sound, it asks BoardShuffler for
 * new layouts until one has a swap pair and no ready match, trying at most 100 times. For the
 * accepted layout, each tile takes its new column and row from shuffleMap, the grid and
 * movedElements are rewritten, and each tile animates to the board centre at half size, pauses,
 * then flies to its cell with a scale bounce before RefreshCellTask runs. If no layout fits,
 * hasShuffle is set and the chain continues; when swaps already exist the step just continues.
 */
package app.level.effect;

import app.util.AnimationUtil;
import app.board.actions.BoardShuffler;
import app.level.hud.LevelBoard;
import app.match.board.BoardTile;
import app.match.board.LevelState2;
import app.match.board.MatchHelper;
import app.match.board.RefreshCellTask;
import app.media.AudioManager;
import app.chain.StepChain;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

import java.util.ArrayList;
import java.util.Map;

public class MoveElementsAction extends TileAnimation {

   public MoveElementsAction(LevelBoard win) {
      super(win);
      priority = 1000;
   }

   @Override
   public void execute(Map<String, Object> params, StepChain chain) {
      LevelState2 state = this.state;
      if (MatchHelper.isNullOrEmpty(state.zoneController.findSwapPairs(state.elements, state.lastX, state.viewWidth, state.lastY, state.viewHeight))) {
         // stepCount is stamped before shuffling, because the success path never continues the
         // chain here.
         this.state.stepCount = this.priority;
         BoardShuffler shuffler = (BoardShuffler)this.controller.shuffleHandler;
         AudioManager.playSound("sound.nomove");
         shuffler.shuffle();
         boolean shuffled = false;
         int tries = 0;

         // reshuffle until the board has a possible move and no ready match
         do {
            LevelState2 shuffleState = shuffler.board;
            // Candidate layouts are tested on shuffler.grid, not on the live elements array.
            if (!MatchHelper.isNullOrEmpty(shuffleState.zoneController.findSwapPairs(shuffler.grid, shuffleState.lastX, shuffleState.viewWidth, shuffleState.lastY, shuffleState.viewHeight))) {
               LevelState2 current = shuffler.board;
               MatchHelper helper = current.zoneController;
               BoardTile[][] els = shuffler.grid;
               int startX = current.lastX;
               int endX = current.viewWidth;
               int startY = current.lastY;
               int endY = current.viewHeight;
               // A layout is accepted only if grouping finds nothing to clear, so the reshuffled
               // board does not start with a ready match.
               if (!MatchHelper.isNotEmpty(helper.expandGroups(els, helper.findMatchGroups(els, startX, endX, startY, endY), startX, endX, startY, endY))) {
                  ArrayList<BoardTile> moved = new ArrayList<>();
                  // Every tile is read from its old cell and given its new column and row before
                  // any setElement call. Writing inside this loop could overwrite a cell that a
                  // later iteration still has to read.
                  for (GridPoint2 from : shuffler.shuffleMap.keySet()) {
                     GridPoint2 to = shuffler.shuffleMap.get(from);
                     BoardTile el = shuffler.board.getElement(from.x, from.y);
                     el.column = to.x;
                     el.row = to.y;
                     moved.add(el);
                  }

                  for (BoardTile el : moved) {
                     shuffler.board.setElement(el.column, el.row, el);
                  }

                  shuffler.board.movedElements.clear();
                  shuffler.board.movedElements.addAll(moved);

                  for (BoardTile el : moved) {
                     el.setOrigin(43.0F, 43.0F);
                     LevelState2 elState = el.board;
                     int firstX = elState.lastX;
                     // This is the centre cell of the visible area; for example, lastX 0 and
                     // viewWidth 9 give (9 - 0) / 2 + 0 = 4 by integer division.
                     int centerX = (elState.viewWidth - firstX) / 2 + firstX;
                     int firstY = elState.lastY;
                     int centerY = (elState.viewHeight - firstY) / 2 + firstY;
                     // offset is always zero, so midX is centerX * 86 - 43; centre column 4 gives
                     // 301.
                     float offset = 0 * 86.0F / 2.0F;
                     float midX = centerX * 86.0F - offset - 43.0F;
                     float midY = centerY * 86.0F - offset - 43.0F;
                     float duration = AnimationUtil.moveDuration(midX, midY, el.column * 86.0F, el.row * 86.0F, 600.0F);
                     // The gather and the pause together last 0.8 seconds when the move is shorter
                     // than that; for example, a duration of 0.3 leaves a 0.5-second wait. A
                     // longer move gets no pause.
                     float wait = 0.8F - duration;
                     if (wait < 0.0F) {
                        wait = 0.0F;
                     }

                     MoveToAction toCenter = Actions.moveTo(midX, midY, duration);
                     Interpolation.Exp exp5 = Interpolation.exp5;
                     ParallelAction gather = Actions.parallel(toCenter, Actions.scaleTo(0.5F, 0.5F, duration, exp5));
                     DelayAction pause = Actions.delay(wait);
                     MoveToAction toCell = Actions.moveTo(el.column * 86.0F, el.row * 86.0F, duration, exp5);
                     float half = duration / 2.0F;
                     el.addAction(Actions.sequence(gather, pause,
                           Actions.parallel(toCell,
                           Actions.sequence(Actions.scaleTo(1.5F, 1.5F, half, exp5),
                           Actions.scaleTo(1.0F, 1.0F, half, exp5))), Actions.run(new RefreshCellTask(el))));
                  }

                  shuffled = true;
                  break;
               }
            }

            shuffler.shuffle();
         } while (++tries < 100);

         // After a successful shuffle nothing here continues the chain; only the failed case
         // proceeds, with hasShuffle set.
         if (!shuffled) {
            this.state.hasShuffle = true;
            chain.proceed(params);
         }
         return;
      }

      chain.proceed(params);
   }
}
