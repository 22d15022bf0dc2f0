/*
 * Runs the boss turn. It acts only when frequency is positive, the top panel holds at least one
 * collectible and bonusCount is a multiple of frequency. When the first collectible is a living
 * boss, it plays the boss's doBad animation and throws a random number of new pieces from the boss
 * onto randomly picked plain tiles. Each piece flies to its cell with the BossDoBad animation,
 * which fades the old tile through FadeOutRunnable and lands the piece through
 * PlaceElementRunnable. The last landing runs FinishCallbackRunnable, which stamps stepCount and
 * continues the chain; every other path continues the chain at once.
 */
package app.level.effect;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import app.util.AnimationUtil;
import app.level.hud.LevelBoard;
import app.match.board.effect.BossPanel;
import app.match.board.BoardTile;
import app.chain.StepChain;
import game.battle.item.BossDieListener;
import game.battle.item.BossItem;
import app.media.session.rpc.ActorLookup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BossDoBadAction extends TileAnimation {
   public int frequency;
   public int badMinCount;
   public int badMaxCount;
   public Map<String, Integer> badChance;

   /**
    * The frequency and the count range are copied from level data once, here at construction.
    */
   public BossDoBadAction(LevelBoard board) {
      super(board);
      this.priority = 90;
      this.frequency = this.state.levelData.getFrequency();
      this.badMinCount = this.state.levelData.getBadMinCount();
      this.badMaxCount = this.state.levelData.getBadMaxCount();
      this.badChance = this.state.levelData.getBadChance();
   }

   @Override
   public void execute(Map<String, Object> params, StepChain chain) {
      BossPanel bossPanel = (BossPanel)this.controller.gameScreen.topPanel;
      // A frequency of zero or less turns the step off, which also keeps the modulo from dividing
      // by zero. For example, a frequency of 3 fires at bonusCount 0, 3, 6 and so on.
      if (this.frequency > 0 && bossPanel.collectibles.size() > 0 && this.state.bonusCount % this.frequency == 0) {
         BossItem boss = (BossItem)bossPanel.collectibles.get(0);
         if (boss != null && boss.life > 0) {
            boss.roleActor.setAnimation("doBad", false).setListener(new BossDieListener(boss));
            boss.updateAnim();
            FinishCallbackRunnable finishCallback = new FinishCallbackRunnable(this, chain, params);
            // MathUtils.random(int, int) includes both ends, so a minimum of 2 and a maximum of 4
            // asks for 2, 3 or 4 tiles.
            int count = MathUtils.random(this.badMinCount, this.badMaxCount);
            List tiles = this.controller.levelState.zoneController.pickRandomPlainTiles(count);
            // The boss's offset vector is reused as scratch space: the point 100 units above the
            // boss origin is converted to stage coordinates. Each piece starts 50 units left of
            // that point and 100 units below it.
            Vector2 bossPos = boss.roleActor.localToStageCoordinates(boss.offset.set(0.0F, 100.0F));
            if (tiles.size() > 0) {
               for(int index = 0; index < tiles.size(); ++index) {
                  BoardTile tile = (BoardTile)tiles.get(index);
                  ElementType type = ActorLookup.randomElementType(this.badChance);
                  BoardTile piece = this.controller.createPiece(tile.column, tile.row, type.code);
                  // The cell stays empty while the piece is in flight and is filled again by
                  // PlaceElementRunnable.
                  this.controller.levelState.setElement(piece.column, piece.row, (BoardTile)null);
                  piece.setPosition(bossPos.x - 50.0F, bossPos.y - 100.0F);
                  this.controller.gameScreen.stage.addActor(piece);
                  int column = piece.column;
                  int row = piece.row;
                  Vector2 target = this.controller.toStagePosition(column, row);
                  HashMap animParams = new HashMap();
                  animParams.put("bmt.x", target.x);
                  animParams.put("bmt.y", target.y);
                  animParams.put("bmt.duration", 0.8F);
                  animParams.put("st1.duration", 0.4F);
                  animParams.put("st2.duration", 0.4F);
                  animParams.put("r1.runnable", new FadeOutRunnable(this, tile));
                  // Cells are 86 units wide, so column 2, row 3 lands at local (172, 258). The
                  // index lets only the last piece in the list fire finishCallback.
                  animParams.put("r2.runnable", new PlaceElementRunnable(this, piece, (float)column * 86.0F, (float)row * 86.0F, index, tiles, finishCallback));
                  AnimationUtil.runAction(piece, "BossDoBad", animParams);
               }
            } else {
               // When no tiles were picked, the step finishes at once so the chain is not left
               // waiting.
               finishCallback.run();
            }
         } else {
            chain.proceed(params);
         }
      } else {
         chain.proceed(params);
      }
   }
}
