/*
 * A board tile whose behaviour depends on the phase field. In phase 2, afterRefresh moves the tile
 * to gridPosition and removes any other actor found there. In phase 4, the tile can be activated
 * and scored, and it plays its "die" animation. initEffects builds one draw object that serves as
 * both renderer and animationState; HurtRunnable later switches that object to a looping "hurt"
 * animation when the phase-2 move ends. Swaps are always allowed, isCovered always reports true,
 * and cloneTile carries phase, gridPosition and crushStep along with the common tile fields.
 */
package app.game.special.element;

import app.level.hud.LevelBoard;
import app.level.loader.ElementImages;
import app.match.board.BadElementFlyAction;
import app.match.board.BoardTile;
import app.media.AudioManager;
import app.media.UiUtils;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.Map;

/**
 * 坏元素类
 */
public class BadElement extends BoardTile {
   /**
    * Destination cell read during phase 2; cloneTile shares this same object with the copy instead
    * of creating a new point.
    */
   public GridPoint2 gridPosition;
   public app.game.element.draw.BadElement animationState;
   /**
    * Starts at 0 and is set to 1 when the phase-2 move begins.
    */
   public int crushStep;
   public int phase;

   public BadElement() {
   }

   public BadElement(int column, int row, ElementType type, LevelBoard context) {
      super(column, row, type, context);
      this.crushStep = 0;
   }

   @Override
   public void initEffects() {
      // One draw object serves as both renderer and animationState, so phase animations drive what
      // is rendered.
      this.renderer = this.animationState = new app.game.element.draw.BadElement(this);
   }

   @Override
   public int getPoints(Map<String, ?> params) {
      // Only phase 4 returns a target id, taken from the top panel's clearTrouble goal; every
      // other phase scores 0.
      return this.phase == 4 ? this.context.gameScreen.topPanel.findTargetId(PassConditionType.clearTrouble.type) : 0;
   }

   @Override
   public boolean canActivate(Map<String, ?> params) {
      // Collectable only in phase 4, matching getPoints.
      return this.phase == 4;
   }

   @Override
   public boolean isCovered() {
      return true;
   }

   @Override
   public void onPrepare() {
      AudioManager.playSound("sound.bad.crush");
   }

   @Override
   public void afterRefresh() {
      if (this.phase == 2) {
         this.crushStep = 1;
         // The old slot is cleared while column and row still hold the old cell, and only then are
         // they overwritten and the tile stored at the new cell; in the other order the old cell
         // would keep a reference to this tile.
         Actor target = this.board.getElement(this.gridPosition.x, this.gridPosition.y);
         if (target != null && target != this) {
            target.remove();
         }

         this.board.setElement(this.column, this.row, null);
         int coordinate = this.gridPosition.x;
         this.column = coordinate;
         coordinate = this.gridPosition.y;
         this.row = coordinate;
         this.board.setElement(this.column, this.row, this);
         // The tile jumps 400 up over 0.1s, then settles over 0.2s at the cell's 86-pixel grid
         // offset, e.g. gridPosition (2,3) lands at (172, 258); after that HurtRunnable starts the
         // hurt loop.
         this.addAction(Actions.sequence(Actions.moveBy(0.0F, 400.0F, 0.1F), Actions.moveTo(86.0F * (float)this.gridPosition.x, 86.0F * (float)this.gridPosition.y, 0.2F), Actions.run(new HurtRunnable(this))));
      } else if (this.phase == 4) {
         this.animationState.setAnimation(0, "die", false);
         AudioManager.playSound("sound.bad.collect");
      }

   }

   @Override
   public boolean canSwapWith(BoardTile other) {
      return true;
   }

   @Override
   public Actor createView() {
      Actor icon = ElementImages.getEditorElementImage(PassConditionType.clearTrouble.type);
      icon.setSize(86.0F, 86.0F);
      UiUtils.centerOrigin(icon);
      return icon;
   }

   @Override
   public float getMoveDuration() {
      return 0.4F;
   }

   @Override
   public void playAnimation() {
      (new BadElementFlyAction(this, this.getStage())).playFlyEffect();
   }

   @Override
   public BoardTile cloneTile() {
      BadElement tile = new BadElement();
      tile.phase = this.phase;
      tile.gridPosition = this.gridPosition;
      tile.crushStep = this.crushStep;
      tile.column = this.column;
      tile.row = this.row;
      tile.elementType = this.elementType;
      tile.context = this.context;
      tile.special = this.special;
      tile.cover = this.cover;
      tile.arrow = this.arrow;
      return tile;
   }
}
