/*
 * A letter tile built on MagicElement that, when cleared without a "moveTo" target, replaces
 * itself at the same cell with the next-tier combine type. collectPoints stores the optional
 * target. afterRefresh then either slides the tile toward that target or shows its letter's
 * explode label. handleRemoval either places the upgraded element with a scale pulse or, for a
 * tile with a target, removes it when autoRemove is set. Both removal paths report the tile to the
 * board's TurnController through onElementScored.
 */
package app.game.special.element;

import app.game.element.draw.CombineElement;
import app.level.hud.LevelBoard;
import app.match.board.BoardTile;
import app.board.actions.TurnController;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.Map;

/**
 * 组合元素类，表示可以移动的组合元素
 */
public class CombineUpgradeElement extends MagicElement {
   public GridPoint2 targetPosition;
   public String letter;

   public CombineUpgradeElement() {
   }

   public CombineUpgradeElement(int column, int row, ElementType type, LevelBoard context) {
      super(column, row, type, context);
      // Only the first character of the type code is kept; it builds the explode label name, e.g.
      // letter "B" gives "combineBExplode".
      this.letter = type.code.substring(0, 1);
   }

   /**
    * 创建视图
    */
   @Override
   public void initEffects() {
      this.renderer = new CombineElement(this);
   }

   /**
    * 获取延迟时间
    * @return 延迟时间
    */
   @Override
   public float getSpeedFactor() {
      return 0.0F;
   }

   /**
    * 获取速度
    * @return 速度
    */
   @Override
   public float getMoveDuration() {
      return 0.4F;
   }

   /**
    * 播放爆炸效果
    */
   @Override
   public void afterRefresh() {
      if (this.targetPosition != null) {
         // The target cell times the tile's own width and height gives the destination in local
         // coordinates, reached over 0.3s with pow4In easing; this branch shows no label.
         this.addAction(Actions.sequence(Actions.moveTo((float)this.targetPosition.x * this.getWidth(), (float)this.targetPosition.y * this.getHeight(), 0.3F, Interpolation.pow4In)));
      } else {
         this.addAction(Actions.sequence(Actions.delay(0.05F), Actions.run(new Runnable() {
            @Override
            public void run() {
               CombineUpgradeElement.this.showLabel("combine" + CombineUpgradeElement.this.letter + "Explode");
            }
         })));
      }

   }

   /**
    * 从棋盘中移除
    */
   @Override
   public void removeFromBoard() {
      this.context.levelState.setElement(this.column, this.row, null);
      this.remove();
   }

   /**
    * 合并到另一个元素中
    * @param params 附加参数
    */
   @Override
   public void handleRemoval(Map<String, ?> params) {
      if (this.targetPosition == null) {
         // The old tile leaves the level state and the stage before placeElement runs, so the new
         // element is placed into an emptied cell.
         this.context.levelState.setElement(this.column, this.row, null);
         this.remove();
         LevelBoard board = this.context;
         int column = this.column;
         int row = this.row;
         ElementType upgradedType = this.elementType;
         // Each single combine type maps to its Two counterpart, e.g. combineC becomes
         // combineTwoC; every other type maps to null.
         if (upgradedType == ElementType.combineA) {
            upgradedType = ElementType.combineTwoA;
         } else if (upgradedType == ElementType.combineB) {
            upgradedType = ElementType.combineTwoB;
         } else if (upgradedType == ElementType.combineC) {
            upgradedType = ElementType.combineTwoC;
         } else if (upgradedType == ElementType.combineD) {
            upgradedType = ElementType.combineTwoD;
         } else if (upgradedType == ElementType.combineE) {
            upgradedType = ElementType.combineTwoE;
         } else if (upgradedType == ElementType.combineF) {
            upgradedType = ElementType.combineTwoF;
         } else {
            upgradedType = null;
         }

         // The new element scales up to 1.2 over 0.2s and back to 1.0 over 0.5s, both with exp5
         // easing.
         Actor placed = board.placeElement(column, row, upgradedType.code);
         Interpolation.Exp exp5 = Interpolation.exp5;
         placed.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.2F, exp5), Actions.scaleTo(1.0F, 1.0F, 0.5F, exp5)));
         // touchController must be a TurnController here, or the cast throws ClassCastException.
         TurnController controller = (TurnController)this.context.touchController;
         controller.onElementScored(this);
      } else {
         // A tile with a target is taken off the board only when autoRemove is set; otherwise it
         // is left in place.
         if (this.autoRemove) {
            this.removeFromBoard();
         }

         TurnController controller = (TurnController)this.context.touchController;
         controller.onElementScored(this);
      }

   }

   @Override
   public void collectPoints(Map<String, ?> params) {
      // Cleared on every collectPoints so a reused tile drops its old target; "moveTo" must hold a
      // GridPoint2 or nothing.
      this.targetPosition = null;
      if (params != null) {
         this.targetPosition = (GridPoint2)params.get("moveTo");
      }

      super.collectPoints(params);
   }

   @Override
   public BoardTile cloneTile() {
      BoardTile tile = new CombineUpgradeElement();
      tile.column = this.column;
      tile.row = this.row;
      tile.elementType = this.elementType;
      tile.context = this.context;
      tile.special = this.special;
      tile.cover = this.cover;
      tile.arrow = this.arrow;
      ((CombineUpgradeElement)tile).letter = this.letter;
      return tile;
   }

   @Override
   public void refresh(Map<String, ?> params) {
      // Forces the tile visible after the inherited activation has run.
      super.refresh(params);
      this.setVisible(true);
   }
}
