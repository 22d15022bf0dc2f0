/*
 * Lets idle dividers seed the board. It scans the visible area for dividers with no arrow, cover
 * or blockers and zero hits, requests three plain tiles per divider, and deals them out in turn.
 * Each divider plays its explode effect, sets its hits to 3, and flies a new piece of its seed
 * type to each assigned tile; that tile fades out while ElementPlacer lands the piece.
 * ResetAfterFlyRunnable runs 0.6 seconds later to stamp the step and call resolveStep. The chain
 * continues directly only when no divider qualifies or no tiles were picked.
 */
package app.level.effect;

import app.util.AnimationUtil;
import app.game.special.element.Divider;
import app.game.special.element.ElementPlacer;
import app.game.element.draw.GeneratorElement;
import app.level.hud.LevelBoard;
import app.match.board.BoardTile;
import app.media.AudioManager;
import app.chain.StepChain;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FlyDividerAction extends TileAnimation {

   public FlyDividerAction(LevelBoard controller) {
      super(controller);
      priority = 10;
   }

   @Override
   public void execute(Map<String, Object> params, StepChain chain) {
      // The bounds are half-open: rows run from lastY to viewHeight - 1 and columns from lastX to
      // viewWidth - 1. The elements array is indexed [row][column].
      int startX = this.state.lastX;
      int endX = this.state.viewWidth;
      int startY = this.state.lastY;
      int endY = this.state.viewHeight;
      BoardTile[][] els = this.state.elements;
      List list = new ArrayList();

      int n;
      int cnt;
      BoardTile el;
      for(n = startY; n < endY; ++n) {
         for(cnt = startX; cnt < endX; ++cnt) {
            el = els[n][cnt];
            if (el != null
                  && el instanceof Divider
                  && el.arrow == null
                  && el.cover == null
                  && el.getFirstBlocker() == null
                  && el.getSecondBlocker() == null
                  && ((Divider)el).hits == 0) {
               list.add(el);
            }
         }
      }

      if (list.size() > 0) {
         HashMap map = new HashMap();
         // Three targets are requested per divider, so two dividers ask for six tiles.
         int nums = list.size() * 3;
         List selectEls = this.state.zoneController.pickRandomPlainTiles(nums);
         // If no tiles were picked, the map stays empty and the chain continues below.
         if (selectEls.size() > 0) {
            Iterator tileIterator = list.iterator();

            while(tileIterator.hasNext()) {
               el = (BoardTile)tileIterator.next();
               map.put(el, new ArrayList());
            }

            // deal the picked tiles out to the dividers in turn
            for(n = 0; selectEls.size() > 0; ++n) {
               // For example, dividers A and B with five picked tiles give A tiles 1, 3 and 5 and
               // give B tiles 2 and 4, because n mod 2 alternates.
               el = (BoardTile)selectEls.remove(0);
               ((List)map.get(list.get(n % list.size()))).add(el);
            }
         }

         if (map.size() > 0) {
            Iterator keyIterator = map.keySet().iterator();

            // The outer loop runs only once; the break after scheduling the reset leaves it.
            while(true) {
               while(keyIterator.hasNext()) {
                  el = (BoardTile)keyIterator.next();
                  List targets = (List)map.get(el);
                  if (targets != null && targets.size() > 0) {
                     Divider divider = (Divider)el;
                     List targetList = targets;
                     if (targets.size() > 0) {
                        AudioManager.playSound("sound.divider.fly");
                        divider.clearActions();
                        // Setting hits to 3 keeps this divider out of the next scan, which
                        // requires zero hits.
                        divider.hits = 3;
                        ((GeneratorElement)divider.renderer).explode(1);
                        cnt = 0;

                        while(true) {
                           if (cnt >= targetList.size()) {
                              break;
                           }

                           BoardTile target = (BoardTile)targetList.get(cnt);
                           // The piece is created at the divider's cell, and then its column and
                           // row are set to the target's. The later stage position and placement
                           // therefore refer to the target cell.
                           BoardTile piece = divider.context.createPiece(divider.column, divider.row, divider.seedType.code);
                           piece.column = target.column;
                           piece.row = target.row;
                           Vector2 from = divider.context.toStagePosition(divider.column, divider.row);
                           Vector2 to = divider.context.toStagePosition(piece.column, piece.row);
                           piece.setPosition(from.x, from.y);
                           divider.context.getStage().addActor(piece);
                           // The target cell is emptied now. ElementPlacer receives the local
                           // position, which is the column or row times 86; for example, column 4
                           // gives 344.
                           divider.context.levelState.setElement(piece.column, piece.row, null);
                           float pieceX = (float)piece.column * 86.0F;
                           float pieceY = (float)piece.row * 86.0F;
                           target.addAction(Actions.sequence(Actions.alpha(0.0F, 0.3F), Actions.removeActor()));
                           ElementPlacer placer = new ElementPlacer(divider, piece, pieceX, pieceY);
                           Map animParams = new HashMap();
                           animParams.put("pmt.x", to.x);
                           animParams.put("pmt.y", to.y);
                           animParams.put("r.runnable", placer);
                           AnimationUtil.runAction(piece, "EleGenerateElements", animParams);
                           ++cnt;
                        }
                     }
                  }
               }

               // This is scheduled once for all dividers. On this path control passes to
               // resolveStep through the runnable, not to chain.proceed.
               this.controller.addAction(Actions.delay(0.6F, Actions.run(new ResetAfterFlyRunnable(this))));
               break;
            }
         } else {
            chain.proceed(params);
         }
      } else {
         chain.proceed(params);
      }
   }
}
