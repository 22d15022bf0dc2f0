/*
 * A placeholder tile that draws nothing and reports itself immovable, so it fills a board cell
 * without being seen.
 */
package app.game.special.element;

import app.level.hud.LevelBoard;
import app.match.board.BoardTile;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * 不可见元素类，继承自BoardTile
 * 该类实现了一个完全透明的元素，不会被渲染且不可交互
 */
public class InvisibleElement extends BoardTile {
   public InvisibleElement() {
   }

   public InvisibleElement(int column, int row, ElementType type, LevelBoard context) {
      super(column, row, type, context);
   }

   /**
    * 复制当前元素，创建一个相同的InvisibleElement实例
    * 
    * @return 复制的BoardTile对象
    */
   @Override
   public BoardTile cloneTile() {
      BoardTile tile = new InvisibleElement();
      // Only grid position, type and board are copied; special, cover and arrow stay unset on the
      // clone, unlike the other tiles in this package.
      tile.column = this.column;
      tile.row = this.row;
      tile.elementType = this.elementType;
      tile.context = this.context;
      return tile;
   }

   /**
    * 重写draw方法，使该元素完全不可见，不进行任何渲染
    * 
    * @param batch 用于绘制的批处理对象
    * @param parentAlpha 透明度值
    */
   @Override
   public void draw(Batch batch, float parentAlpha) {
   }

   /**
    * 判断该元素是否可交互
    * 
    * @return 始终返回false，表示该元素不可交互
    */
   @Override
   public boolean isMovable() {
      return false;
   }
}
