/*
 * Runnable that puts a tile at a given position, adds it to the owner divider's board layer, then
 * records it in the level state at the tile's own column and row.
 */
package app.game.special.element;

import app.match.board.BoardTile;

public class ElementPlacer implements Runnable{

	public final Divider owner;
	public final BoardTile element;
	public final float posX;
	public final float posY;

	public ElementPlacer(Divider owner, BoardTile element, float posX, float posY){
		this.owner = owner;
		this.element = element;
		this.posX = posX;
		this.posY = posY;
	}

	@Override
	public void run() {
		element.setPosition(posX, posY);
		owner.context.elementBoard.addActorToLayer(element);//将新元素加入棋盘
		//更新状态信息
		owner.context.levelState.setElement(element.column, element.row, element);
	}
}
