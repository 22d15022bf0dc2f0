/*
 * Chain step run after clears. For each cleared element, a grid MagicHandler bound to a clone
 * finds the cells it reaches. Non-blank cells are gathered without duplicates, the cleared cells
 * are added, and pieceLayer drops tiles at all of them. After a 0.3 s delay, ProgressCallback
 * proceeds the chain; with nothing cleared, it proceeds at once.
 */
package app.level.effect;

import app.chain.StepChain;
import app.level.hud.LevelBoard;
import app.match.board.BoardTile;
import app.match.board.MagicHandler;
import app.match.board.TileBackground;
import app.media.session.rpc.ActorLookup;

import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Marks the cells around cleared elements, and the cleared cells themselves.
 */
public class MagicGridAnimation extends TileAnimation {
	
	public MagicGridAnimation(LevelBoard controller) {
		super(controller);
		priority = 2;
	}

	@Override
	public void execute(Map<String, Object> params, StepChain chain) {
		if(state.clearedElements.size() > 0) {
			List<GridPoint2> positions = new ArrayList<GridPoint2>();
			for (BoardTile element : state.clearedElements) {
				 MagicHandler handler =ActorLookup.createMagic(MagicType.grid);
				handler.bind(element.cloneTile());
				List<GridPoint2> targets = handler.findPath(state.elements);
				if (targets != null && targets.size()>0) {
					for(GridPoint2 p:targets) {
						TileBackground bg = state.getSwitch(p.x,p.y);
						// GridPoint2 compares by x and y, so a cell reached from two cleared
						// elements is listed once.
						if(!positions.contains(p)&&!bg.isBlank){
							positions.add(p);
						}
					}
				}
			}
			// Cleared cells skip the blank-background check.
			for(BoardTile e : state.clearedElements) {
				GridPoint2 p = new GridPoint2((int)e.column+0,(int)e.row+0);
				if(!positions.contains(p))positions.add(p);
			}
			controller.pieceLayer.dropTiles(positions);
			// Emptying the list makes the next run of this step proceed directly.
			state.clearedElements.clear();
			Action action = Actions.delay(0.3f, Actions.run(new ProgressCallback(this,chain,params)));
			controller.addAction(action);
		}else {
			chain.proceed(params);
		}
		
	}

	
}
