/*
 * Turns element codes from level data into scene2d Image actors, and a pass condition type into a
 * map-state image path. Both image lookups walk a chain of string comparisons, take the first
 * match, fall back to element/eleBlank and hand the chosen name to UiUtils.createImage. The game
 * lookup takes many names from the ElementType, TileType, FrozenType and LockType constants. The
 * editor lookup mostly uses fixed element/img paths and also knows the boss pass condition.
 */
package app.level.loader;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.FrozenType;
import cn.lorrolix.match3.core.enums.LockType;
import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.match3.core.enums.TileType;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.media.UiUtils;

import java.util.HashMap;
import java.util.Map;

public class ElementImages{
	
	public static final int INDEX_NONE = 0;
	
	private static Map<String,Short> eleIndicessMap = new HashMap<String,Short>();
	
	private static Map<Short,String> eleImageNameMap = new HashMap<Short,String>();
	
	private static Map<Byte,String> stateEleImageNameMap = new HashMap<Byte,String>();
	
	/**
	 * Each test puts the constant on the left, so a null or unknown code matches nothing and keeps
	 * the blank image. If two codes were equal, the earlier branch would win. Tile, frozen, lock,
	 * bind, barrier and typeBarrier are matched by literal words rather than enum codes. A
	 * defeatBoss code is not handled here and gives the blank image.
	 */
	public static Image getElementImage(String element){
		String imageName = "element/eleBlank";
		if(ElementType.eleA.code.equals(element)){
			imageName = ElementType.eleA.imageName;
		}else if(ElementType.eleB.code.equals(element)){
			imageName = ElementType.eleB.imageName;
		}else if(ElementType.eleC.code.equals(element)){
			imageName = ElementType.eleC.imageName;
		}else if(ElementType.eleD.code.equals(element)){
			imageName = ElementType.eleD.imageName;
		}else if(ElementType.eleE.code.equals(element)){
			imageName = ElementType.eleE.imageName;
		}else if(ElementType.eleF.code.equals(element)){
			imageName = ElementType.eleF.imageName;
		}else if(ElementType.seed.code.equals(element)){
			imageName = ElementType.seed.imageName;
		}else if(ElementType.goal.code.equals(element)){
			imageName = "element/imgGoal";
		}else if(ElementType.badCat.code.equals(element)){
			imageName = "element/imgBadCat";
		}else if("genTile".equals(element)){
			imageName = TileType.tileGen.imageName;
		}else if("tile".equals(element)){
			imageName = TileType.tile1.imageName;
		}else if("frozen".equals(element)){
			imageName = FrozenType.frozen.imageName;
		}else if("lock".equals(element)){
			imageName = LockType.lock.imageName;
		}else if("bind".equals(element)){
			imageName = "element/imgBind";
		}else if("barrier".equals(element)){
			imageName = ElementType.barrier.imageName;
		}else if(ElementType.dropableBarrier.code.equals(element)){
			imageName = ElementType.dropableBarrier.imageName;
		}else if(ElementType.hardDropableBarrier.code.equals(element)){
			imageName = ElementType.hardDropableBarrier.imageName;
		}else if(ElementType.dynamicBarrier.code.equals(element)){
			imageName = "element/imgDynamicBarrier";
		}else if("typeBarrier".equals(element)){
			imageName = "element/imgTypeBarrier";
		}else if(PassConditionType.findMaps.type.equals(element)){
			imageName = "element/imgMap";
		}else if(PassConditionType.clearTrouble.type.equals(element)){
			imageName = "element/imgBad";
		}
		return UiUtils.createImage(imageName);
	}
	
	/**
	 * The enum's declaration position decides the path, so reordering PassConditionType changes
	 * the result. Ordinals 1, 2 and 3 give stateCurrent2 to stateCurrent4. Ordinal 0 and anything
	 * from 4 up keep stateCurrent1, e.g. ordinal 5 returns map/stateCurrent1.
	 */
	public static String getStateMapPath(PassConditionType type){
		String path="map/stateCurrent1";
		// chosen by the position of the pass condition type
		switch(type.ordinal()){
			case 1:
				path = "map/stateCurrent2";
				break;
			case 2:
				path = "map/stateCurrent3";
				break;
			case 3:
				path = "map/stateCurrent4";
				break;
			default:
				break;
		}
		return path;
	}
	
	/**
	 * The tests run in the same order as getElementImage, but seed, tiles, frozen, lock and the
	 * barriers use fixed paths instead of the enums' imageName, so editor icons can differ from
	 * in-game art. The element types eleA to eleF still use imageName. This lookup adds
	 * defeatBoss, and the final else gives the blank image for null or unknown codes.
	 */
	public static Image getEditorElementImage(String element){
		String imageName = null;
		if(ElementType.eleA.code.equals(element)){
			imageName = ElementType.eleA.imageName;
		}else if(ElementType.eleB.code.equals(element)){
			imageName = ElementType.eleB.imageName;
		}else if(ElementType.eleC.code.equals(element)){
			imageName = ElementType.eleC.imageName;
		}else if(ElementType.eleD.code.equals(element)){
			imageName = ElementType.eleD.imageName;
		}else if(ElementType.eleE.code.equals(element)){
			imageName = ElementType.eleE.imageName;
		}else if(ElementType.eleF.code.equals(element)){
			imageName = ElementType.eleF.imageName;
		}else if(ElementType.seed.code.equals(element)){
			imageName = "element/imgSeed";
		}else if(ElementType.goal.code.equals(element)){
			imageName = "element/imgGoal";
		}else if(ElementType.badCat.code.equals(element)){
			imageName = "element/imgBadCat";
		}else if("genTile".equals(element)){
			imageName = "element/imgGenTile";
		}else if("tile".equals(element)){
			imageName = "element/imgTile";
		}else if("frozen".equals(element)){
			imageName = "element/imgFrozen";
		}else if("lock".equals(element)){
			imageName = "element/imgLock";
		}else if("bind".equals(element)){
			imageName = "element/imgBind";
		}else if("barrier".equals(element)){
			imageName = "element/imgBarrier";
		}else if(ElementType.dropableBarrier.code.equals(element)){
			imageName = "element/imgDropableBarrier";
		}else if(ElementType.hardDropableBarrier.code.equals(element)){
			imageName = "element/imgHardDropableBarrier";
		}else if(ElementType.dynamicBarrier.code.equals(element)){
			imageName = "element/imgDynamicBarrier";
		}else if("typeBarrier".equals(element)){
			imageName = "element/imgTypeBarrier";
		}else if(PassConditionType.findMaps.type.equals(element)){
			imageName = "element/imgMap";
		}else if(PassConditionType.clearTrouble.type.equals(element)){
			imageName = "element/imgBad";
		}else if(PassConditionType.defeatBoss.type.equals(element)){
			imageName = "element/imgBoss";
		}else{
			imageName = "element/eleBlank";
		}
		return UiUtils.createImage(imageName);
	}
}
