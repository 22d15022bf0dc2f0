/*
 * A combinable letter tile built on MagicElement. The first character of its type code is its
 * letter, which selects its image, its scoring target and the name of its explode label.
 * collectPoints reads an optional "moveTo" cell. With a target, afterRefresh slides the tile there
 * and the tile scores nothing; without one, the tile scores its letter's target and shows the
 * letter's explode label after a short delay. refresh forces the tile visible once the inherited
 * activation logic has run.
 */
package app.game.special.element;

import app.game.element.draw.CombineElementIdle2;
import app.level.hud.LevelBoard;
import app.level.loader.ElementImages;
import app.match.board.BoardTile;
import app.media.UiUtils;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.Map;

/**
 * 组合元素类，表示可以移动的组合元素
 */
public class CombineBlastElement extends MagicElement {
   public String letter;
   public GridPoint2 targetPosition;

   public CombineBlastElement() {
   }

   public CombineBlastElement(int column, int row, ElementType type, LevelBoard context) {
      super(column, row, type, context);
      // Only the first character of the code is kept, so types whose codes start with the same
      // character share the letter, image and target.
      this.letter = type.code.substring(0, 1);
   }

   @Override
   public void initEffects() {
      this.renderer = new CombineElementIdle2(this);
   }

   @Override
   public int getPoints(Map<String, ?> params) {
      // A tile given a "moveTo" cell scores 0; only a tile with no target scores its letter's
      // goal.
      return this.targetPosition == null ? this.context.gameScreen.topPanel.findTargetId(this.letter) : 0;
   }

   @Override
   public void afterRefresh() {
      if (this.targetPosition != null) {
         // The target cell times the tile's own width and height gives the local destination, e.g.
         // cell (3,2) on an 86-by-86 tile is (258,172), reached in 0.3s with pow4In easing.
         this.addAction(Actions.sequence(Actions.moveTo((float)this.targetPosition.x * this.getWidth(), (float)this.targetPosition.y * this.getHeight(), 0.3F, Interpolation.pow4In)));
      } else {
         // After a 0.05s delay the label name is built from the letter, e.g. letter "A" gives
         // "combineAExplode".
         this.addAction(Actions.sequence(Actions.delay(0.05F), Actions.run(new Runnable() {
            @Override
            public void run() {
               CombineBlastElement.this.showLabel("combine" + CombineBlastElement.this.letter + "Explode");
            }
         })));
      }

   }

   @Override
   public void removeFromBoard() {
      this.context.levelState.setElement(this.column, this.row, null);
      this.remove();
   }

   @Override
   public float getFlyDuration() {
      return 0.5F;
   }

   @Override
   public Actor createView() {
      Actor icon = ElementImages.getElementImage(this.letter);
      icon.setSize(86.0F, 86.0F);
      UiUtils.centerOrigin(icon);
      return icon;
   }

   @Override
   public float getSpeedFactor() {
      return 0.0F;
   }

   @Override
   public float getMoveDuration() {
      return 0.4F;
   }

   @Override
   public void collectPoints(Map<String, ?> params) {
      this.targetPosition = null;
      if (params != null) {
         this.targetPosition = (GridPoint2)params.get("moveTo");
      }

      super.collectPoints(params);
   }

   @Override
   public BoardTile cloneTile() {
      BoardTile tile = new CombineBlastElement();
      tile.column = this.column;
      tile.row = this.row;
      tile.elementType = this.elementType;
      tile.context = this.context;
      tile.special = this.special;
      tile.cover = this.cover;
      tile.arrow = this.arrow;
      ((CombineBlastElement)tile).letter = this.letter;
      return tile;
   }

   @Override
   public void refresh(Map<String, ?> params) {
      super.refresh(params);
      this.setVisible(true);
   }
}
