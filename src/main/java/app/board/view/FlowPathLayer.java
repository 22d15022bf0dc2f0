/*
 * Draws the flow path of a level. For each grid point in the level state's map, it picks a
 * straight, corner or through image. The choice comes from that cell's direction and the direction
 * of the entry whose point is this cell. It then rotates or flips the image and centres it on the
 * cell, in a group sized to the board at 86 units per cell.
 */
package app.board.view;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import app.match.board.LevelState2;
import app.level.data.MoveFlow;
import app.level.hud.LevelBoard;
import app.media.UiUtils;

import java.util.Map;

public class FlowPathLayer extends Group {
	public LevelState2 levelState;

	public FlowPathLayer(LevelBoard board){
		levelState = board.levelState;
		setSize(levelState.width * 86f, levelState.height * 86f);
		setTransform(false);

		Map<GridPoint2, MoveFlow> gridPoints = levelState.gridPoints;
		if(gridPoints!=null&&gridPoints.size()>0){
			for(GridPoint2 gridPoint2 : gridPoints.keySet()){
				MoveFlow mf1 = gridPoints.get(gridPoint2);
				MoveFlow mf2 = null;
				for(GridPoint2 hasPoint2 : gridPoints.keySet()){
					MoveFlow mf = gridPoints.get(hasPoint2);
					// mf2 is the first entry whose point equals this key; the branches below read
					// mf2.direct, so a cell with a non-empty direction needs such an entry.
					if(mf.point.x == gridPoint2.x && mf.point.y == gridPoint2.y){
						mf2 = mf;
						break;
					}
				}

				String resName = null;
				float rotationZ = 0;
				boolean flipX = false;

				// Matching directions give the straight piece, perpendicular ones the corner piece
				// and anything else the through piece; for example mf1 RIGHT with mf2 DOWN gives
				// flowRightDown flipped on x and turned 90 degrees.
				if("UP".equals(mf1.direct)){
					if("UP".equals(mf2.direct)){
						resName = "element/flowRight";
						rotationZ = 90;
					}else if("LEFT".equals(mf2.direct)){
						resName = "element/flowRightDown";
						rotationZ = 180;
					}else if("RIGHT".equals(mf2.direct)){
						resName = "element/flowRightDown";
						flipX = true;
						rotationZ = 180;
					}else {
						resName = "element/flowThrough";
					}
				}else if("DOWN".equals(mf1.direct)){
					if("DOWN".equals(mf2.direct)){
						resName = "element/flowRight";
						rotationZ = 270;
					}else if("LEFT".equals(mf2.direct)){
						resName = "element/flowRightDown";
						flipX = true;
					}else if("RIGHT".equals(mf2.direct)){
						resName = "element/flowRightDown";
					}else {
						resName = "element/flowThrough";
					}
				}else if("LEFT".equals(mf1.direct)){
					if("UP".equals(mf2.direct)){
						resName = "element/flowRightDown";
						rotationZ = 270;
						flipX = true;
					}else if("DOWN".equals(mf2.direct)){
						resName = "element/flowRightDown";
						rotationZ = 270;
					}else if("LEFT".equals(mf2.direct)){
						resName = "element/flowRight";
						rotationZ = 180;
					}else {
						resName = "element/flowThrough";
					}
				}else if("RIGHT".equals(mf1.direct)){
					if("UP".equals(mf2.direct)){
						resName = "element/flowRightDown";
						rotationZ = 90;
					}else if("DOWN".equals(mf2.direct)){
						resName = "element/flowRightDown";
						flipX = true;
						rotationZ = 90;
					}else if("RIGHT".equals(mf2.direct)){
						resName = "element/flowRight";
					}else {
						resName = "element/flowThrough";
					}
				}else if("".equals(mf1.direct)){
					resName = "element/flowThrough";
				}

				Actor actor = UiUtils.createFlippedImage(resName,flipX,false);
				float ratio = rotationZ / 90;
				// Both branches give the same 86 by 86 size, so the number of quarter turns does
				// not change the image size.
				if(ratio%2==0){
					actor.setSize(86f, 86f);
				}else{
					actor.setSize(86f, 86f);
				}
				actor.setRotation(rotationZ);
				// Centring the origin makes the rotation turn about the image middle, and centre
				// alignment puts it mid-cell, e.g. cell (2, 1) at (215, 129).
				UiUtils.centerOrigin(actor);
				actor.setPosition(gridPoint2.x * 86f + 43f, gridPoint2.y * 86f + 43f, Align.center);
				addActor(actor);
			}
		}
	}

}
