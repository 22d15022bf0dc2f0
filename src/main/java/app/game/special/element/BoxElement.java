/*
 * A box tile that reads its hidden content type from the level's seed grid at its own cell and, at
 * each collectPoints, is randomly made lucky or not. A lucky box scores the top-panel target for
 * its content, plays the lucky sound and runs its "open" animation. An unlucky box scores nothing,
 * plays the fun sound and runs "fun". Either outcome then loops "idle". The box can never be
 * activated, always reports itself covered and always allows swaps.
 */
package app.game.special.element;

import app.game.element.draw.AnimatedElement;
import app.level.hud.LevelBoard;
import app.level.loader.ElementImages;
import app.match.board.BoardTile;
import app.media.AudioManager;
import app.media.UiUtils;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Map;

public class BoxElement extends BoardTile {
   /**
    * Decides points, sound and animation; it starts false and only collectPoints sets it.
    */
   public boolean isLucky;
   public ElementType contentType;

   public BoxElement() {
   }

   public BoxElement(int column, int row, ElementType type, LevelBoard context) {
      super(column, row, type, context);
      // Seeds are indexed [row][column], so the tile at column 4, row 1 reads seedsData[1][4];
      // super must set row and column before this line runs.
      this.contentType = ElementType.getElementType(this.context.levelState.levelData.getSeedsData()[this.row][this.column]);
   }

   @Override
   public void initEffects() {
      this.renderer = new app.game.element.draw.BoxElement(this);
   }

   @Override
   public int getPoints(Map<String, ?> params) {
      // The goal lookup uses the content's code, not the box's own elementType.
      return this.isLucky ? this.context.gameScreen.topPanel.findTargetId(this.contentType.code) : 0;
   }

   @Override
   public boolean isCovered() {
      return true;
   }

   @Override
   public boolean canActivate(Map<String, ?> params) {
      return false;
   }

   @Override
   public void onPrepare() {
      if (this.isLucky) {
         AudioManager.playSound("sound.box.lucky");
      } else {
         AudioManager.playSound("sound.box.fun");
      }

   }

   @Override
   public boolean canSwapWith(BoardTile other) {
      return true;
   }

   @Override
   public void afterRefresh() {
      // The cast needs initEffects to have run; both outcomes queue a looping idle after the
      // one-shot animation.
      AnimatedElement animation = (app.game.element.draw.BoxElement) this.renderer;
      if (this.isLucky) {
         animation.setAnimation(0, "open", false);
         animation.addAnimation(0, "idle", true, 0.0F);
      } else {
         animation.setAnimation(0, "fun", false);
         animation.addAnimation(0, "idle", true, 0.0F);
      }

   }

   @Override
   public Actor createView() {
      // The editor image shows the content type rather than the box.
      Actor icon = ElementImages.getEditorElementImage(this.contentType.code);
      icon.setSize(86.0F, 86.0F);
      UiUtils.centerOrigin(icon);
      return icon;
   }

   @Override
   public float getMoveDuration() {
      return 0.2F;
   }

   @Override
   public void collectPoints(Map<String, ?> params) {
      // Luck is rolled 50/50 before super.collectPoints, so base initialization sees the new value,
      // and every collectPoints rolls it again.
      this.isLucky = MathUtils.randomBoolean();
      super.collectPoints(params);
   }

   @Override
   public BoardTile cloneTile() {
      // contentType is copied but isLucky is not, so the copy stays unlucky until collectPoints runs.
      BoxElement box = new BoxElement();
      box.column = this.column;
      box.row = this.row;
      box.elementType = this.elementType;
      box.context = this.context;
      box.contentType = this.contentType;
      box.special = this.special;
      box.cover = this.cover;
      box.arrow = this.arrow;
      return box;
   }
}
