/*
 * Handles a layer-1 tile event on the map-find stage by adding the under-object at that cell to
 * the collected list for its label. Once that count reaches the label's grid width times height,
 * every collected piece is hidden and cleared from the ground grid, and the find-maps target gains
 * one point of progress. A scaled image of the whole map then flies to that target's spot, where
 * MapFindCallback records the hit.
 */
package game.stage.mapfind;

import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.match3.core.enums.UnderObjectType;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

import app.util.AnimationUtil;
import app.board.actions.TurnController;
import app.board.view.UnderObjectLayer;
import app.level.hud.LevelBoard;
import app.match.board.LevelState2;
import app.match.board.TileActor;
import app.match.board.UnderObjectActor;
import app.media.AudioManager;
import app.media.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapFindAction extends TurnController {
	public MapFindAction(LevelBoard screen) {
		super(screen);
	}

	@Override
	public void onEvent(TileActor matched) {
		// Only tiles of layer 1 are handled; tiles of other layers are ignored.
		if (matched.variant == 1)
		{
			int tc = matched.column;
			int tr = matched.row;
			
			// The cast requires this controller to be installed by a MapFindStage, which also owns
			// the collected lists shared across events.
			MapFindStage mapFindStage = (MapFindStage)this.screen;
			UnderObjectLayer board = mapFindStage.board;
			
			UnderObjectActor tile = board.underObjects[tr][tc];
			if (tile != null) {
				UnderObjectType currentUdType = tile.underType;
				String currentLabel = tile.label;
				List<UnderObjectActor> allTiles = board.groupsByName.get(currentLabel);
				UnderObjectActor topTile = null;
				// The first actor in the label's group is the anchor the flying image starts from;
				// without one, the map is never collected.
				if (allTiles != null && allTiles.size() > 0) {
					topTile = allTiles.get(0);
				}
				List<UnderObjectActor> currentTiles = mapFindStage.collectedByType.get(currentLabel);
				if (currentTiles == null) {
					currentTiles = new ArrayList<UnderObjectActor>();
					mapFindStage.collectedByType.put(currentLabel, currentTiles);
				}
				currentTiles.add(tile);
	
				// Example: a label with group size 2 by 1 completes on its second collected piece.
				GridPoint2 mapSize = board.groupSizes.get(currentLabel);
				// 整张地图的所有格子都已收集
				if (currentTiles.size() >= mapSize.x * mapSize.y && topTile != null) {
					int collectibleId = this.screen.gameScreen.topPanel.findTargetId(PassConditionType.findMaps.type);
					// A target id of zero or below means the level has no find-maps target, so the
					// pieces stay on the board.
					if (collectibleId > 0) {
						LevelState2 state = this.state;
						for (UnderObjectActor uot:currentTiles) {
							uot.setVisible(false);
							state.grounds[uot.row][uot.column] = null;
						}
						// 处理已经收集的元素
						this.screen.gameScreen.topPanel.addTargetProgress(collectibleId, 1);
		
						Vector2 fromPosition = topTile.localToStageCoordinates(new Vector2());
						Vector2 toPosition = this.screen.gameScreen.topPanel.getCollectiblePosition(collectibleId);
						
						// 动画
						float fromX = fromPosition.x;
						float fromY = fromPosition.y;
						float toX = toPosition.x;
						float toY = toPosition.y;
						// The duration comes from the travel distance at speed 600, then is
						// clamped to between 0.5 and 0.75 seconds.
						float flyTime = AnimationUtil.moveDuration(fromPosition.x, fromPosition.y, toPosition.x, toPosition.y, 600);
						if (flyTime < 0.5f) {
							flyTime = 0.5f;
						}
						if (flyTime > 0.75f) {
							flyTime = 0.75f;
						}
						
						Actor actor = UiUtils.createImage(currentUdType.imageName);
						// Each grid cell is drawn as 86 pixels, so a 2 by 1 map starts at 172 by
						// 86.
						actor.setSize(86 * mapSize.x, 86 * mapSize.y);
						UiUtils.centerOrigin(actor);
						actor.setPosition(fromX, fromY);
						mapFindStage.gameScreen.stage.addActor(actor);
						
						MapFindCallback callback = new MapFindCallback(this, collectibleId);
						HashMap<String, Object> params = new HashMap<>();
						float targetWidth = 0;
						float targetHeight = 0;
						if (currentUdType == UnderObjectType.map1) {
							targetWidth = 80;
							targetHeight = 80;
							params.put("rb.rotation", 0);
							params.put("rb.duration", 0);
						} else if (currentUdType == UnderObjectType.map2) {
							targetWidth = 80;
							targetHeight = 160;
							params.put("rb.rotation", 0);
							params.put("rb.duration", 0);
						} else if (currentUdType == UnderObjectType.map3) {
							targetWidth = 160;
							targetHeight = 80;
							params.put("rb.rotation", 90);
							params.put("rb.duration", 0.2f);
						}
						// The scale shrinks the image to the target size; for a one-cell map1, 80
						// over 86 gives about 0.93.
						float scaleX = targetWidth / actor.getWidth();
						float scaleY = targetHeight / actor.getHeight();
						params.put("st.scaleX", scaleX);
						params.put("st.scaleY", scaleY);
						params.put("st.duration", flyTime);
						params.put("bmt.x", toX - actor.getWidth() / 2);
						params.put("bmt.y", toY);
						params.put("bmt.duration", flyTime);
						params.put("rb2.duration", flyTime);
						params.put("r.runnable", callback);
						
						// The keys are read by the MapFlyTop action, and the callback under
						// r.runnable is what credits the hit to the top panel.
						AnimationUtil.runAction(actor, "MapFlyTop", params);
						AudioManager.playSound("sound.map.find");
					}
				}
			}
		}
	}
}
