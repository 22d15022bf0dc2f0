/*
 * A barrier tile with levels. The constructor maps barrier, barrierTwo, barrierThree and
 * barrierFour to levels 1 to 4. Each refresh plays the crush sound and effect for the current
 * level and then lowers the level by one. The tile can be activated only at level 1 or below, and
 * it scores the "barrier" target only at exactly level 1, so a level-3 barrier needs two refreshes
 * before it counts. cloneTile copies the current level along with the common fields.
 */
package app.game.special.element;

import app.util.AnimationUtil;
import app.level.hud.LevelBoard;
import app.level.loader.ElementImages;
import app.match.board.BoardTile;
import app.media.AudioManager;
import app.media.UiUtils;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Map;

public class BarrierElement extends BoardTile {
   public BarrierElement() {
   }

   public BarrierElement(int column, int row, ElementType type, LevelBoard context) {
      super(column, row, type, context);
      // Any other type leaves barrierLevel at 0, which still passes canActivate but scores nothing
      // in getPoints.
      if (type == ElementType.barrier) {
         this.barrierLevel = 1;
      } else if (type == ElementType.barrierTwo) {
         this.barrierLevel = 2;
      } else if (type == ElementType.barrierThree) {
         this.barrierLevel = 3;
      } else if (type == ElementType.barrierFour) {
         this.barrierLevel = 4;
      }

   }

   public int barrierLevel;

   @Override
   public void initEffects() {
      this.renderer = new app.game.element.draw.BarrierElement(this);
   }

   @Override
   public int getPoints(Map<String, ?> params) {
      return this.barrierLevel == 1 ? this.context.gameScreen.topPanel.findTargetId("barrier") : 0;
   }

   @Override
   public boolean canActivate(Map<String, ?> params) {
      return this.barrierLevel <= 1;
   }

   @Override
   public void onPrepare() {
      // Levels 3 and 4 share "sound.barrier.two.crush"; levels 1 and 2, and any other value, use
      // "sound.barrier.crush".
      if (this.barrierLevel != 3
              && this.barrierLevel != 4) {
         AudioManager.playSound("sound.barrier.crush");
      } else {
         AudioManager.playSound("sound.barrier.two.crush");
      }

   }

   @Override
   public void afterRefresh() {
      // Level 4 shows "barrierFourExplode" and levels 2 and 3 both show "barrierThreeExplode"; at
      // level 1 or below the explode effect plays only when scoreId is not positive.
      if (this.barrierLevel == 4) {
         this.showLabel("barrierFourExplode");
      } else if (this.barrierLevel != 3 && this.barrierLevel != 2) {
         if (this.scoreId <= 0) {
            Vector2 position = this.context.toStagePosition(this.column, this.row);
            AnimationUtil.playEffect("game/eleBarrier", 0.9F, null, "explode", position.x + 43.0F, position.y, this.context.getStage().getRoot(), null);
         }
      } else {
         this.showLabel("barrierThreeExplode");
      }

   }

   @Override
   public boolean canSwapWith(BoardTile other) {
      return true;
   }

   @Override
   public Actor createView() {
      Actor icon = ElementImages.getElementImage("barrier");
      icon.setSize(86.0F, 86.0F);
      UiUtils.centerOrigin(icon);
      return icon;
   }

   @Override
   public BoardTile cloneTile() {
      BoardTile tile = new BarrierElement();
      tile.column = this.column;
      tile.row = this.row;
      tile.elementType = this.elementType;
      tile.context = this.context;
      tile.special = this.special;
      tile.cover = this.cover;
      tile.arrow = this.arrow;
      ((BarrierElement) tile).barrierLevel = this.barrierLevel;
      return tile;
   }

   @Override
   public void refresh(Map<String, ?> params) {
      // Sound and effect are chosen from the level before the decrement, e.g. a level-2 barrier
      // plays the plain crush sound and the barrierThreeExplode label, then drops to 1.
      this.onPrepare();
      this.afterRefresh();
      --this.barrierLevel;
      if (this.autoRemove) {
         this.setVisible(false);
      }

   }
}
