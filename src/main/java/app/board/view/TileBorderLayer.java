/*
 * Draws the board's cell backgrounds and the frame pieces around them. The constructor makes one
 * TileBackground per grid cell, then rebuildBorders fills extraActors with strips and corner
 * pieces chosen from each cell's blocked flags. Neither cells nor extraActors are children of this
 * group, so draw paints them itself and act advances animatedActors by hand.
 */
package app.board.view;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

import app.level.hud.LevelBoard;
import app.match.board.LevelState2;
import app.match.board.TileBackground;

import app.media.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class TileBorderLayer extends Group {
	public LevelState2 levelData;
	public LevelBoard level;
	public Map<String, TileBackground> cells;
	
	public Array<Actor> extraActors = new Array<Actor>();
	
	public Array<Actor> animatedActors = new Array<Actor>();

	public TileBorderLayer(LevelBoard level) {
		this.level = level;
		this.levelData = level.levelState;

		cells = new HashMap<String, TileBackground>();
		
		setTouchable(Touchable.disabled);
		
		setSize(levelData.width * 86, levelData.height * 86);

		// 初始化方块图层
		String[][] elementCodes = levelData.levelData.getElementsData();
		for (int row = 0; row < levelData.height; row++) {
			for (int col = 0; col < levelData.width; col++) {
				String type = elementCodes[row][col];

				boolean isStop = false;
				// Blank and dropableBlank cells get both flags set; every other code gets both
				// cleared.
				if (ElementType.blank.code.equals(type) || ElementType.dropableBlank.code.equals(type)) {
					isStop = true;
				}
				
				boolean isGriddleBlank = false;
				if (ElementType.blank.code.equals(type) || ElementType.dropableBlank.code.equals(type)) {
					isGriddleBlank = true;
				}
				TileBackground tile = new TileBackground(col, row, isStop, isGriddleBlank, level);
				// Keys are "col,row", e.g. column 3, row 5 gives "3,5"; rebuildBorders looks cells
				// up in the same format.
				cells.put(col + "," + row, tile);
			}
		}
		// Runs after every cell exists because it reads each key in range; the method is final, so
		// no subclass override can run during construction.
		rebuildBorders(true);
	}
	
	public void act(float delta) {
		super.act(delta);
		// These actors are not children, so super.act does not reach them; they are advanced here.
		for(int i=0,len=animatedActors.size;i<len;i++){
			Actor actor = animatedActors.get(i);
			actor.act(delta);
		}
		
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		//draw background
		TileBackground tile;
		// super.draw is not called; backgrounds are drawn in the map's iteration order, then the
		// border pieces on top of them.
		for(String key : cells.keySet()) {
			tile = cells.get(key);
			if(tile == null || !tile.isVisible()){//null 或 不可见 则省略
				continue;
			}
			// 地板元素
			float bx = tile.getX();
			float by = tile.getY();
			// Positions are local to this layer, so each cell is shifted by the layer's position
			// for the draw and moved back after, keeping its stored position local.
			tile.setX(getX() + bx);
			tile.setY(getY() + by);
			tile.draw(batch, parentAlpha);
			tile.setX(bx);
			tile.setY(by);
		}
		
		
		for(Actor actor : extraActors){
			if(!actor.isVisible()){
				continue;
			}
			float x = actor.getX();
			float y = actor.getY();
			actor.setX(getX() + x);
			actor.setY(getY() + y);
			actor.draw(batch, parentAlpha);
			actor.setX(x);
			actor.setY(y);
		}
	}
	
	public final void rebuildBorders(boolean all) {
		// Old border pieces are detached and dropped first, so repeated calls do not pile up
		// pieces.
		if(extraActors.size>0){
			for(Actor actor : extraActors){
				actor.remove();
			}
			extraActors.clear();
		}
		//---------------------边框----------------------
		//起始范围
		int startX;
		int startY;
		//ending范围
		int endingX;
		int endingY;
		// With all false the range is the view window: columns lastX up to but not including
		// viewWidth, rows lastY up to but not including viewHeight, so viewWidth and viewHeight
		// act as end indices.
		if(all){//刷新全部，从头刷到尾
			startX = 0;
			endingX = levelData.width;
			
			startY = 0;
			endingY = levelData.height;
		}else {//只刷新可见部分
			startX = levelData.lastX;
			endingX = levelData.viewWidth;
			
			startY = levelData.lastY;
			endingY = levelData.viewHeight;
		}
		TileBackground tile;
		Actor sp;
		float x;
		float y;
		for(int i = startY; i<endingY; i++) {
			for(int j = startX; j<endingX; j++) {
				
				// Every key in the chosen range must exist in cells, or the lookup returns null
				// and the flag reads throw.
				tile = cells.get(j + "," + i);
				if(tile.isBlank) {
					continue;
				}
				// 外边框
				if(tile.blockedUp) {
					// Strips are 86 by 14 and sit outside the cell; for a cell at y 86 that is 86
					// high, the top strip starts at y 172 and the bottom strip, flipped
					// vertically, at y 72.
					sp = UiUtils.createImage("element/frameBoarder");
					sp.setSize(86, 14);
					x = tile.getX();
					y = tile.getY();
					sp.setPosition(x, y+tile.getHeight());
					
					extraActors.add(sp);
				}
				if(tile.blockedDown) {
					sp = UiUtils.createFlippedImage("element/frameBoarder", false, true);
					sp.setSize(86, 14);
					sp.setPosition(tile.getX(), tile.getY()-sp.getHeight());
					extraActors.add(sp);
				}
				if(tile.blockedLeft) {
					sp = UiUtils.createImage("element/frameBoarder");
					sp.setSize(86, 14);
					sp.setRotation(90);
					sp.setPosition(tile.getX(), tile.getY());
					extraActors.add(sp);
				}
				if(tile.blockedRight) {
					sp = UiUtils.createImage("element/frameBoarder");
					sp.setSize(86, 14);
					sp.setRotation(-90);
					x = tile.getX()+tile.getWidth();
					y = tile.getY();
					sp.setPosition(x, y+tile.getHeight());
					extraActors.add(sp);
				}
				//外槽角
				if(tile.blockedLeft && tile.blockedUp && tile.blockedUpLeft) {
					sp = UiUtils.createFlippedImage("element/outCorner", true, false);
					sp.setSize(14, 14);
					x = tile.getX()-sp.getWidth();
					y = tile.getY();
					sp.setPosition(x, y+tile.getHeight());
					extraActors.add(sp);
				}
				
				if(tile.blockedRight && tile.blockedUp && tile.blockedUpRight) {
					sp = UiUtils.createImage("element/outCorner");
					sp.setSize(14, 14);
					x = tile.getX()+tile.getWidth();
					y = tile.getY();
					sp.setPosition(x, y+tile.getHeight());
					extraActors.add(sp);
				}
				if(tile.blockedLeft && tile.blockedDown && tile.blockedDownLeft) {
					sp = UiUtils.createFlippedImage("element/outCorner", true, true);
					sp.setSize(14, 14);
					x = tile.getX()-sp.getWidth();
					y = tile.getY()-sp.getHeight();
					sp.setPosition(x, y);
					extraActors.add(sp);
				}
				
				if(tile.blockedRight && tile.blockedDown && tile.blockedDownRight) {
					sp = UiUtils.createFlippedImage("element/outCorner", false, true);
					sp.setSize(14, 14);
					x = tile.getX()+tile.getWidth();
					y = tile.getY()-sp.getHeight();
					sp.setPosition(x, y);
					extraActors.add(sp);
				}
			}
		}

		for(int i = startY; i<endingY; i++) {
			for(int j = startX; j<endingX; j++) {
				tile = cells.get(j + "," + i);
				//内槽角
				if(tile.isBlank) {
					if(!tile.blockedLeft && !tile.blockedUp) {
						sp = UiUtils.createFlippedImage("element/inCorner", false, true);
						sp.setSize(14, 14);
						x = tile.getX();
						y = tile.getY()+ tile.getHeight()-sp.getHeight();
						sp.setPosition(x, y);
						extraActors.add(sp);
					}
					if(!tile.blockedRight && !tile.blockedUp) {
						sp = UiUtils.createFlippedImage("element/inCorner", true, true);
						sp.setSize(14, 14);
						x = tile.getX()+ tile.getWidth()-sp.getWidth();
						y = tile.getY()+ tile.getHeight()-sp.getHeight();
						sp.setPosition(x, y);
						extraActors.add(sp);
					}
					if(!tile.blockedLeft && !tile.blockedDown) {
						sp = UiUtils.createImage("element/inCorner");
						sp.setSize(14, 14);
						x = tile.getX();
						y = tile.getY();
						sp.setPosition(x, y);
						extraActors.add(sp);
					}
					if(!tile.blockedRight && !tile.blockedDown) {
						sp = UiUtils.createFlippedImage("element/inCorner", true, false);
						sp.setSize(14, 14);
						x = tile.getX()+tile.getWidth()-sp.getWidth();
						y = tile.getY();
						sp.setPosition(x, y);
						extraActors.add(sp);
					}
				}
			}
		}
	}
}
