/*
 * Magic element whose color is a second type, elementType2, rolled from the level's basic element
 * chances at construction and rerolled by ChanceRollTask. Scoring, type queries and the view all
 * use elementType2 rather than the base elementType.
 */
package app.game.special.element;

import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.match.board.BoardTile;
import app.match.board.MagicHandler;
import app.game.element.draw.DynamicElement;
import app.level.loader.ElementImages;
import app.level.hud.LevelBoard;
import app.media.session.rpc.ActorLookup;
import app.media.UiUtils;

import java.util.Map;

/**
 * 混沌元素
 * 
 */
public class RandomElement extends MagicElement{

	public boolean active2 = true;
	public ElementType elementType2;
	
	public RandomElement(){}
	
	public RandomElement(int column, int row, ElementType et, LevelBoard context){
		super(column, row, et, context);
		elementType2 = ActorLookup.randomElementType(this.context.levelState.levelData.getBasicElementChance());
	}
	
	@Override
	public void initEffects(){
		renderer = new DynamicElement(this);
	}
	
	@Override
	public int getPoints(Map<String, ?> chainInfo) {
		return context.gameScreen.topPanel.findTargetId(elementType2.code);
	}
	
	@Override
	public void setSpecial(MagicHandler magic) {
		super.setSpecial(magic);
		// Setting a special clears active2, the only place it turns false here.
		active2 = false;
	}
	
	@Override
	public Actor createView() {
		// The view is the editor image for the current elementType2, sized 86 by 86 and centered
		// on its origin; a later reroll does not change an image already made.
		Actor image = ElementImages.getEditorElementImage(elementType2.code);
		image.setSize(86f, 86f);
		UiUtils.centerOrigin(image);
		return image;
	}
	
	@Override
	public ElementType getElementType() {		
		return elementType2;
	}
	
	@Override
	public BoardTile cloneTile() {
		BoardTile v = new RandomElement();
		v.column = column;
		v.row = row;
		v.elementType = elementType;
		v.context = context;
		((RandomElement)v).elementType2 = this.elementType2;
		v.special = special;
		v.cover = cover;
		v.arrow = arrow;
		return v;
	}
}
