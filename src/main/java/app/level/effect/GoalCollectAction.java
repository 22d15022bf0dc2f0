/*
 * Finds the first goal tile whose cell has an UP, DOWN, LEFT or RIGHT entry in the level's
 * dropOthers grid. If one exists, it becomes the only matched group and clearMatches(true) runs,
 * so the chain is not continued here. Before that, the step checks the goal target: if its
 * progress plus the goal tiles still on the board falls short of the target count, one more goal
 * code is appended to the level's sequence list. Without such a goal the chain simply continues.
 */
package app.level.effect;

import cn.lorrolix.match3.core.enums.ElementType;

import app.game.special.element.FixedTile;
import app.level.hud.LevelBoard;
import app.level.target.TargetPair;
import app.match.board.BoardTile;
import app.match.board.MatchHelper;
import app.chain.StepChain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GoalCollectAction extends TileAnimation {

   public GoalCollectAction(LevelBoard controller) {
      super(controller);
      priority = 100;
   }

   @Override
   public void execute(Map<String, Object> params, StepChain chain) {
      List goals = this.state.zoneController.getTilesByType(ElementType.goal);
      int len = goals.size();
      FixedTile goal = null;
      if (len > 0) {
         Iterator iterator = goals.iterator();

         while(iterator.hasNext()) {
            BoardTile t = (BoardTile)iterator.next();
            // dropOthers is indexed [row][column]. Null cells and values other than the four
            // directions do not qualify.
            String[][] dropOthers = this.state.levelData.getDropOthers();
            boolean b = false;
            if (dropOthers != null) {
               String n = dropOthers[t.row][t.column];
               if (n != null) {
                  if ("UP".equals(n)) {
                     b = true;
                  } else if ("DOWN".equals(n)) {
                     b = true;
                  } else if ("LEFT".equals(n)) {
                     b = true;
                  } else if ("RIGHT".equals(n)) {
                     b = true;
                  }
               }
            }

            if (b) {
               goal = (FixedTile)t;
               break;
            }
         }
      }

      if (goal != null) {
         ArrayList groups = new ArrayList();
         ArrayList group = new ArrayList();
         group.add(goal);
         groups.add(group);
         this.controller.levelState.groupedElements = groups;
         MatchHelper helper = this.state.zoneController;
         ElementType code = ElementType.goal;
         List goalTiles = helper.getTilesByType(code);
         TargetPair pair = this.state.moveState.findTarget(code.code);
         int count = goalTiles.size();
         boolean needMore = false;
         // For example, progress 2 with three goals on the board and a target of 6 gives 5 < 6, so
         // one more goal is queued. A target of 5 queues none.
         if (pair != null && pair.progress + count < pair.targetCount) {
            needMore = true;
         }

         if (needMore) {
            this.controller.levelState.levelData.getSeqsList().add(code.code);
         }

         this.controller.swapHandler.clearMatches(true);
      } else {
         chain.proceed(params);
      }
   }
}
