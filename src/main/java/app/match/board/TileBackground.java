/*
 * A static background cell at (column*86, row*86). It uses a checkerboard texture chosen by the
 * parity of column+row and draws nothing for blank cells. On construction it works out, from the
 * level's raw element codes, which of its eight neighbours are blank or off the board.
 * forceVisible keeps the cell shown even when asked to hide.
 */
package app.match.board;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.level.hud.LevelBoard;
import app.media.UiUtils;

public class TileBackground extends Actor {

	public static final String blankImageName = ElementType.blank.imageName;

	public int column, row;
	public boolean isBlank;
	public boolean isFixed;
	public LevelState2 board;
	public TextureRegion background;

	/** While set, the cell stays visible and setVisible(false) is ignored (whole board shown). */
	public boolean forceVisible;

	/**
	 * Each flag is true when that neighbour lies outside the chosen bounds or holds a blank or
	 * droppable-blank code.
	 */
	public boolean blockedUp, blockedDown, blockedLeft, blockedRight;
	public boolean blockedUpLeft, blockedUpRight, blockedDownLeft, blockedDownRight;

	public TileBackground(int column, int row, boolean isBlank, boolean isFixed, LevelBoard context) {
		this.column = column;
		this.row = row;
		this.isBlank = isBlank;
		this.isFixed = isFixed;
		this.board=context.levelState;
		setWidth(86.0f);
		setHeight(86.0f);
		UiUtils.centerOrigin(this);
		setX(this.column*86.0f);
		setY(this.row*86.0f);

		updateBlockedFlags(true);

		if(isBlank){
			background = UiUtils.getRegion(blankImageName);
		} else {
			// Parity picks the texture: cell (3,4) sums to 7, which is odd, so it gets
			// "element/tile0_".
			int n = this.column + this.row;
			if (n % 2 == 0) {
				background = UiUtils.getRegion("element/tile0");
			} else {
				background = UiUtils.getRegion("element/tile0_");
			}
		}
	}

	public void setForceVisible(boolean forceVisible) {
		this.forceVisible = forceVisible;
	}

	@Override
	public void setVisible(boolean visible) {
		// With forceVisible set, setVisible(false) still leaves the cell visible.
		super.setVisible(visible || forceVisible);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(!isBlank){
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, (color.a * parentAlpha));
			batch.draw(background,getX(),getY(),86.0f, 86.0f);
		}
	}

	public final boolean isBlankCode(String code){
		return ElementType.blank.code.equals(code) || ElementType.dropableBlank.code.equals(code);
	}

	/**
	 * With all=true the bounds are the whole board, 0..width-1 and 0..height-1; otherwise the
	 * visible window lastX..viewWidth-1 and lastY..viewHeight-1. Element data is indexed
	 * [row][column]. Each bounds test short-circuits before the array read, so row h-1 sets
	 * blockedUp without touching row h.
	 */
	public void updateBlockedFlags(boolean all) {
		String[][] elementsData = this.board.levelData.getElementsData();
		int c = column;
		int r = row;
		int h = all ? board.height : board.viewHeight;
		blockedUp = (r >= h - 1 || isBlankCode(elementsData[r + 1][c]));

		c = column;
		r = row;
		blockedDown = (r <= (all ? 0 : board.lastY) || isBlankCode(elementsData[r - 1][c]));

		c = column;
		r = row;
		blockedLeft = (c <= (all ? 0 : board.lastX) || isBlankCode(elementsData[r][c - 1]));

		c = column;
		r = row;
		blockedRight = (c >= (all ? board.width : board.viewWidth) - 1 || isBlankCode(elementsData[r][c + 1]));

		c = column;
		r = row;
		// Diagonals are blocked when either axis is at its edge, or when the diagonal cell is
		// blank.
		blockedUpLeft = (c <= (all ? 0 : board.lastX) || r >= (all ? board.height : board.viewHeight) - 1 ||
				isBlankCode(elementsData[r + 1][c - 1]));

		c = column;
		r = row;
		blockedUpRight = (c >= (all ? board.width : board.viewWidth) - 1
				|| r >= (all ? board.height : board.viewHeight) - 1 ||
				isBlankCode(elementsData[r + 1][c + 1]));

		c = column;
		r = row;
		blockedDownLeft = (c <= (all ? 0 : board.lastX) || r <= (all ? 0 : board.lastY) ||
				isBlankCode(elementsData[r - 1][c - 1]));

		c = column;
		r = row;
		blockedDownRight = (c >= (all ? board.width : board.viewWidth) - 1
				|| r <= (all ? 0 : board.lastY) ||
				isBlankCode(elementsData[r - 1][c + 1]));
	}
}
