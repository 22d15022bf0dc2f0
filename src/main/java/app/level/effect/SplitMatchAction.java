/*
 * Gathers every visible tile that carries a trouble marker and hands them to pairNeighbors with a
 * MatchableFilter. Any resulting groups are moved through moveAll, and ResetViewRunnable then
 * resolves the step. With no marked tiles or no groups, the chain continues directly.
 */
package app.level.effect;

import app.match.board.BoardTile;
import app.level.hud.LevelBoard;
import app.chain.StepChain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SplitMatchAction extends TileAnimation {

   public SplitMatchAction(LevelBoard win) {
      super(win);
      priority = 70;
   }

   @Override
   public void execute(Map<String, Object> params, StepChain chain) {
      BoardTile[][] els = this.state.elements;
      List list = new ArrayList();

      int row;
      BoardTile el;
      for(row = this.state.lastY; row < this.state.viewHeight; ++row) {
         for(int col = this.state.lastX; col < this.state.viewWidth; ++col) {
            el = els[row][col];
            if (el != null && el.trouble != null) {
               list.add(el);
            }
         }
      }

      // temp is a plain copy of list, kept in scan order: row by row, left to right.
      ArrayList temp = new ArrayList();
      Iterator iterator = list.iterator();

      while(iterator.hasNext()) {
         el = (BoardTile)iterator.next();
         temp.add(el);
      }

      if (!temp.isEmpty()) {
         Map matchGroups = this.pairNeighbors(temp, new MatchableFilter(this));
         if (((HashMap)matchGroups).size() > 0) {
            this.moveAll(matchGroups, new ResetViewRunnable(this));
         } else {
            chain.proceed(params);
         }
      } else {
         chain.proceed(params);
      }
   }
}
