/*
 * Scene2d listener on one board tile that turns touches into player moves. touchDown either
 * applies the selected booster to this tile or handles taps: one tap selects a tile, and a tap on
 * an adjacent tile swaps the two. enter lets a drag from the selected tile onto a neighbour swap
 * them too. The selection lives in the TurnController's LevelState2 as startElement and
 * endElement. Both touchDown and enter ignore input while levelState.inputOpen is false.
 */
package app.level.input;

import app.AppConfig;
import app.board.actions.BoosterResetRunnable;
import app.board.actions.ResolverState;
import app.board.actions.TurnController;
import app.level.hud.LevelBoard;
import app.level.hud.BoosterPanel.BoosterItem;
import app.match.board.BoardTile;
import app.match.board.LevelState2;
import app.match.board.MagicHandler;
import app.match.board.MatchHelper;
import app.media.AudioManager;
import app.media.session.rpc.ActorLookup;
import app.spine.widget.EliminateEffect;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles touches on a board tile: selecting it, swapping it with the selected
 * neighbour, or applying the selected booster to it.
 */
public final class TileTouchListener extends InputListener {
	public final LevelBoard controller;
	public final BoardTile tile;

	public TileTouchListener(LevelBoard screen, BoardTile tile) {
		controller = screen;
		this.tile = tile;
	}

	/**
	 * Dragging onto a tile next to the selected one swaps them. Input is taken only while
	 * levelState.inputOpen is true, which IdleCheckAnimation sets once the board has settled.
	 */
	public void enter(InputEvent event, float x, float y, int pointer,
			Actor fromActor) {
		if (tile.isPassable() && controller.levelState.inputOpen) {
			// The tile's own context supplies the TurnController whose state holds the selection.
			final TurnController tc = (TurnController) tile.context.touchController;
			BoardTile selectedElement = tc.state.startElement;
			if (selectedElement != null && this.tile.isAdjacent(selectedElement)) {
				// The source is kept in a local before startElement is cleared. Setting paused
				// lets touchUp clear the selection when the finger lifts.
				tc.state.startElement.onRelease();
				tc.state.endElement = tile;
				BoardTile sourceElement = tc.state.startElement;
				tc.state.startElement = null;
				tc.state.endElement = null;
				tc.state.paused = true;
				tc.screen.trySwap(sourceElement, this.tile, true);
			}
			// The parent enter runs only when the tile is passable and input is open.
			super.enter(event, x, y, pointer, fromActor);
		}
	}
	public void exit(InputEvent event, float x, float y, int pointer,
			Actor toActor) {
		super.exit(event, x, y, pointer, toActor);
	}

	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		// Returning false means scene2d will not deliver this touch's touchUp to this listener.
		if (!controller.levelState.inputOpen) {
			return false;
		}
		final TurnController tc = (TurnController) tile.context.touchController;
		final LevelState2 bs = tc.state;
		// Each new touch resets paused, so touchUp clears the selection only after a drag swap in
		// enter.
		bs.paused = false;
		bs.startTime = System.currentTimeMillis();
		AudioManager.playSound("sound.element.select");
		BoosterItem boosterItem = tc.screen.gameScreen.bottomBar.selectedBooster;
		if (boosterItem!=null) {
			// Only these four booster types act, and only on a movable tile; with any other
			// selected booster, the touch does nothing beyond the sound.
			if ((boosterItem.type==BoosterType.removeOne 
					||boosterItem.type==BoosterType.horizontal
					||boosterItem.type==BoosterType.vertical
					||boosterItem.type== BoosterType.bomb)&&tile.isMovable()) {
				// boosterUsed is set before it is known whether any group results.
				bs.boosterUsed = true;
				List<List<BoardTile>> groupedElements = null;
				MagicType magicType = null;
				final ResolverState ss = (ResolverState) tc.screen.resolverState;
				BoosterType type = boosterItem.type;
				// The tapped tile is always the first group.
				List<BoardTile> group = new ArrayList<BoardTile>();
				if (type == BoosterType.horizontal) {
					AudioManager.playSound("sound.eliminate.horizontal");
					magicType = MagicType.horizontal;
					EliminateEffect actor = new EliminateEffect(
							"game/boosterHorizontal", "explode");
					// The horizontal effect spans the stage width at the tile's stage y. Vertical
					// does the same along the tile's x, and bomb and removeOne sit on the tile
					// centre.
					float yy = ss.context.elementBoard.localToStageCoordinates(new Vector2(tile.getX(Align.center), tile.getY(Align.center))).y;
					actor.setPosition(AppConfig.stageWidth / 2.0f,yy , Align.center);
					ss.context.getStage().addActor(actor);
				} else if (type ==BoosterType.vertical) {
					AudioManager.playSound("sound.eliminate.horizontal");
					magicType = MagicType.vertical;
					EliminateEffect actor = new EliminateEffect(
							"game/boosterVertical", "explode");
					actor.setPosition(ss.context.elementBoard.localToStageCoordinates(new Vector2(tile.getX(Align.center), tile.getY(Align.center))).x, AppConfig.stageHeight / 2.0f,Align.center);
					ss.context.getStage().addActor(actor);
				} else if (type ==BoosterType.bomb) {
					AudioManager.playSound("sound.eliminate.grid");
					magicType = MagicType.grid;
					EliminateEffect actor = new EliminateEffect(
							"game/boosterBomb", "explode");
					Vector2 v=ss.context.elementBoard.localToStageCoordinates(new Vector2(tile.getX(Align.center), tile.getY(Align.center)));
					
					actor.setPosition(v.x,v.y,Align.center);
					ss.context.getStage().addActor(actor);
				} else if (type == BoosterType.removeOne) {
					EliminateEffect actor = new EliminateEffect(
							"game/boosterRemoveOne", "explode");
					Vector2 v=ss.context.elementBoard.localToStageCoordinates(new Vector2(tile.getX(Align.center), tile.getY(Align.center)));
					actor.setPosition(v.x,v.y,Align.center);
					ss.context.getStage().addActor(actor);
				}
				group.add(tile);
				groupedElements = new ArrayList<List<BoardTile>>();
				groupedElements.add(group);
				if (magicType != null) {
					// work on a copy of the board to find the cells the booster hits
					BoardTile[][] cells = new BoardTile[ss.board.height][];
					for (int i = 0; i < ss.board.height; i++) {
						cells[i] = new BoardTile[ss.board.width];
					}
					for (int y1 = 0; y1<ss.board.height; y1++) {
						for (int x1 = 0; x1 < ss.board.width; x1++) {
							if (ss.board.getElement(x1, y1) != null) {
								cells[y1][x1] = ss.board.getElement(x1, y1).cloneTile();
							} else {
								cells[y1][x1] = null;
							}
						}
					}
					BoardTile[][] elements = cells;
					BoardTile targetElement =  ss.board.getElementAt(elements,
							tile.column, tile.row);
					MagicHandler magicHandler = ActorLookup.createMagic(magicType);
					magicHandler.bind(targetElement);
					List<GridPoint2> path =  magicHandler.findPath(elements);
					if (path != null && path.size()>0) {
						for (GridPoint2 point : path) {
							// Empty cells and immovable tiles on the path are skipped; each other
							// hit tile becomes its own one-tile group.
							BoardTile element =ss.board.getElement(point.x,point.y);
							if (element != null) {
								if (!element.isMovable()) {
									continue;
								}
								List<BoardTile> elementGroup = new ArrayList<BoardTile>();
								elementGroup.add(element);
								groupedElements.add(elementGroup);
							}
						}
					}
				}
				List<List<BoardTile>> results = ss.board.zoneController.expandGroups(
						ss.board.elements,
						groupedElements, ss.board.lastX,ss.board.viewWidth, ss.board.lastY,	ss.board.viewHeight);
				// Only a non-empty result closes input, stores the groups and schedules
				// BoosterResetRunnable 0.5 s later; otherwise nothing further happens.
				if (MatchHelper.isNotEmpty(results)) {
					ss.board.inputOpen = false;
					ss.board.groupedElements = results;
					ss.context.addAction(Actions.delay(0.5f, Actions.run(new BoosterResetRunnable(ss, boosterItem))));
				}
			}
		} else if (this.tile.isPassable()) {
			// Tap path: with no selection or a non-adjacent tile, the previous selection is
			// released, grouped elements are cleared, and this tile becomes the selection.
			BoardTile selectedElement = bs.startElement;
			
			if (selectedElement != null && this.tile.isAdjacent(selectedElement)) {
				bs.startElement.onRelease();
				bs.endElement = tile;
				BoardTile sourceElement = bs.startElement;
				bs.startElement = null;
				bs.endElement = null;
				tc.screen.trySwap(sourceElement, this.tile, true);
			} else {
			    if(bs.startElement != null)bs.startElement.onRelease();
			    bs.groupedElements.clear();
			    bs.startElement = tile;
			    tile.onInit();
			}
		}
		// true is returned even when the booster branch did nothing, so touchUp still arrives.
		return true;
	}
	
	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {
	    TurnController tc = (TurnController) tile.context.touchController;
	    LevelState2 bs = tc.state;
	    // Only a drag swap in enter sets paused, so only then are the selection fields cleared
	    // here.
	    if(bs.paused == true){
	        bs.startElement = null;
	        bs.endElement = null;
	    }
		super.touchUp(event, x, y, pointer, button);
	}
}
