/*
 * Builds and runs the on-screen match-three board for one level. It stacks layered scene2d groups
 * inside a fixed scroll pane, fills the grid from level data through createPiece, and wires up the
 * turn, clearing, refill, shuffle and result handlers that the game loop calls. The grid lives in
 * the shared LevelState2 (levelState), and this class and the handlers read and rewrite its
 * elements array, visible window (lastX, viewWidth, lastY, viewHeight), column tops and input
 * flag. Play runs from trySwap, which animates a swap and hands any match to swapHandler, to
 * checkGameResult, which turns moves left and goal state into a dialog, a finish animation, saved
 * rewards or a screen change. On each frame act may nudge a suggested swap, and when they finish,
 * moveBoard and the add-moves animation update the visible window and the move counter.
 */
package app.level.hud;

import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.FrozenType;
import cn.lorrolix.match3.core.enums.JudgeResult;
import cn.lorrolix.match3.core.enums.LockType;
import cn.lorrolix.match3.core.enums.MagicType;
import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.match3.core.enums.SwitchType;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.SuccessScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.lorrolix.bmob.entity.SocializeUser;
import com.lorrolix.common.LorroLix;

import app.AppConfig;
import e.a.k1.b.rule.Callback;
import e.a.k1.b.rule.Effect;
import e.a.k1.b.rule.Reward;
import e.a.k1.b.rule.Scorable;
import e.a.k1.b.rule.StringPredicate;
import e.a.k1.b.rule.Tag;
import e.a.k1.b.rule.Trigger;
import e.a.k1.b.rule.Updatable;
import app.board.view.BoardActorLayer;
import app.board.view.CoveringLayer;
import app.board.view.FillingBoardLayer;
import app.board.view.FlowPathLayer;
import app.board.view.SecondaryCoveringLayer;
import app.board.view.TileBorderLayer;
import app.board.view.TileLayerPair;
import app.level.loader.ElementObjectPool;
import app.level.loader.PoolRegistry;
import app.level.data.ItemInfo;
import app.level.data.LevelConfig;
import app.level.data.LevelData;
import app.level.data.MoveFlow;
import app.level.data.SwapPair;
import app.level.input.TileTouchListener;
import app.match.board.BoardTile;
import app.match.board.CoveringActor;
import app.match.board.DCoveringActor;
import app.match.board.ElementBinder;
import app.match.board.ElementQueue;
import app.match.board.FrozenTile;
import app.match.board.LevelStageController;
import app.match.board.LevelState2;
import app.match.board.LockTile;
import app.match.board.MatchHelper;
import app.match.board.NoMoreMovesTask;
import app.match.board.NoMoreMovesTask10;
import app.match.board.NoMoreMovesTask3;
import app.match.board.NoMoreMovesTask5;
import app.match.board.SwitchState;
import app.match.board.TileActor;
import app.match.board.TileBackground;
import app.game.special.element.BadBarrierElement;
import app.game.special.element.BadElement;
import app.game.special.element.BarrierElement;
import app.game.special.element.BoxElement;
import app.game.special.element.ColorBarrier;
import app.game.special.element.CombineBlastElement;
import app.game.special.element.CombineUpgradeElement;
import app.game.special.element.CountdownElement;
import app.game.special.element.DevourerElement;
import app.game.special.element.Divider;
import app.game.special.element.FixedTile;
import app.game.special.element.FrozenBarrier;
import app.game.special.element.HardBarrier;
import app.game.special.element.HiddenElement;
import app.game.special.element.InvisibleElement;
import app.game.special.element.MagicElement;
import app.game.special.element.RandomElement;
import app.game.special.element.Seed;
import app.game.special.element.TileGenerator;
import app.board.actions.BlastAnimator;
import app.board.actions.BoardBinding;
import app.board.actions.BoardRefiller;
import app.board.actions.BoardShuffler;
import app.board.actions.BoardStateHolder;
import app.board.actions.HelpPresenter;
import app.board.actions.MatchClearer;
import app.board.actions.MoveResolver;
import app.board.actions.ResolverState;
import app.board.actions.SaveResultLogger;
import app.board.actions.TurnController;
import app.ui.dialog.SupplyDialog;

import app.media.AudioManager;
import app.media.PhysicsWorld;
import app.media.UiUtils;
import app.spine.widget.SpineActor;
import app.guide.DailyChallenge;
import app.guide.GameStorage;
import app.login.LoginManager;
import app.media.session.rpc.ActorLookup;
import app.player.PlayerData;
import app.ads2.AdEventHandler;
import app.ads2.AnalyticsLogger;
import app.bmob.BmobClient;
import app.text.MessageBuilder;
import app.util.AnimationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏关卡画板
 *
 */
public class LevelBoard extends Group {
	
	/**
	 * Owning controller. It supplies the shared level state, the top bar that shows the move
	 * count, the stage that dialogs are added to, and the game used for screen changes.
	 */
	public LevelStageController gameScreen;
	
	/**
	 * Captured from gameScreen.board at construction. The grid, visible window, column tops and
	 * input flag used throughout this class all live here.
	 */
	public LevelState2 levelState;
	
	
	//地板图层
	public TileBorderLayer tileLayer;
	//关卡自定图层
	public TileLayerPair pieceLayer;
	//移动的地块和元素
	public BoardActorLayer elementBoard;
	//流程路线层
	public FlowPathLayer blockerLayer;
	//覆盖层
	public CoveringLayer magicLayer;
	//第二覆盖层
	public SecondaryCoveringLayer lockLayer;

	//触摸控制器
	public Callback touchController;
	//处理交换后的匹配
	public MatchClearer swapHandler;
	/**
	 * Always a BlastAnimator. checkGameResult casts it back to play the finish animations.
	 */
	public Effect resultHandler;
	//处理元素下落逻辑
	public StringPredicate dropHandler;
	//打乱
	public Reward shuffleHandler;
	public Tag resolverState;
	public Scorable helpPresenter;
	/**
	 * Cast back to BoardStateHolder in checkGameResult to reach the level number, the star
	 * thresholds and the save-result callback.
	 */
	public Updatable stateHolder;
	public Trigger idleHandler;
	
	/**
	 * Holds every board layer and is sized to the full grid (width*86 by height*86). Each layer is
	 * centered in it and drawn in the order it was added, so later layers cover earlier ones.
	 */
	public Group boardGroup;
	/**
	 * Fixed 716 by 716 viewport with scrolling disabled on both axes. centerBoard places
	 * boardGroup inside it and moveBoard animates boardGroup.
	 */
	public ScrollPane scrollPane;
	
	
	/**
	 * initUI must run first, because it builds the layers and the elements array that the handlers
	 * and updateColumnTops read. The drop handler is MoveResolver when the level defines drops and
	 * BoardRefiller otherwise.
	 */
	public LevelBoard(LevelStageController gameScreen){
		this.gameScreen = gameScreen;
		this.levelState = gameScreen.board;
		
		//UI外形
		initUI();
		
		//控制器
		initTouchController();
		initSwapHandler();
		resultHandler = new BlastAnimator(this);
		if(this.levelState.levelData.getDrops()!=null){
			dropHandler = new MoveResolver(this);
		}else{
			dropHandler = new BoardRefiller(this);
		}
		shuffleHandler = new BoardShuffler(this);
		resolverState = new ResolverState(this);
		helpPresenter = new HelpPresenter(this);
		stateHolder = new BoardStateHolder(this);
		idleHandler = new BoardBinding(levelState.zoneController);
		
		//数据结构处理
		updateColumnTops();
		// Reads every cell of the final grid once through getElement; the returned tiles are not
		// kept.
		for(int i=0;i<levelState.height;i++){
			for(int j=0;j<levelState.width;j++){
				levelState.getElement(j, i);
			}
		}
		
	}
	
	/**
	 * 更新每一列顶部的值
	 */
	public void updateColumnTops(){
		// Rebuilds scoreMap from scratch so a column that became empty loses its entry. Each entry
		// is the highest row in the visible rows [lastY, viewHeight) holding a non-blank element,
		// found by scanning downward and stopping at the first hit. For example, with viewHeight 9
		// and a column whose highest non-blank element is in row 6, the column maps to 6.
		levelState.scoreMap.clear();
		for(int i=0;i<levelState.width;i++){
			for(int j=levelState.viewHeight-1;j>=levelState.lastY;j--){
				if(levelState.elements[j][i]!=null && (levelState.elements[j][i].elementType!=ElementType.blank)){
					levelState.scoreMap.put(i, j);
					break;
				}
			}
		}
		// maxHeight is the highest column top, or 0 when no column has one.
		levelState.maxHeight = 0;
		for(int i=0;i<levelState.width;i++){
			if(levelState.scoreMap.get(i)!=null && levelState.maxHeight < levelState.scoreMap.get(i)){
				levelState.maxHeight = levelState.scoreMap.get(i);
			}
		}
		// A column is marked as a top column only when its top reaches maxHeight. Columns without an
		// entry are always false.
		for(int i=0;i<levelState.width;i++){
			if(levelState.scoreMap.get(i)!=null){
				if(levelState.scoreMap.get(i)>=levelState.maxHeight){
					levelState.flagMap.put(i, true);
				}else{
					levelState.flagMap.put(i, false);
				}
			}else{
				levelState.flagMap.put(i, false);
			}
		}
	}
	
	/**
	 * 展示为背景色
	 */
	public void initCenterPiece(){
		// Uses TileLayerPair when either of its two tile layers has data, and exposes both through
		// levelState.flyers and bonusFlyers. Otherwise it falls back to FillingBoardLayer and sets
		// only flyers, leaving bonusFlyers as it was. Either layer is centered in boardGroup.
		TileLayerPair centerPiece = new TileLayerPair(this);
		if(centerPiece.primaryLayer.tiles!=null || centerPiece.secondaryLayer.tiles!=null){
			pieceLayer = centerPiece;
			levelState.flyers = centerPiece.primaryLayer.tiles;
			levelState.bonusFlyers = centerPiece.secondaryLayer.tiles;
			pieceLayer.setPosition(boardGroup.getWidth() / 2 - pieceLayer.getWidth() / 2, boardGroup.getHeight() / 2 - pieceLayer.getHeight() / 2);
			boardGroup.addActor(pieceLayer);
			pieceLayer.updateVisibility();
		}else{
			FillingBoardLayer centerLayer = new FillingBoardLayer(this);
			pieceLayer = centerLayer;
			levelState.flyers = centerLayer.primaryLayer.tiles;
			pieceLayer.setPosition(boardGroup.getWidth() / 2 - pieceLayer.getWidth() / 2, boardGroup.getHeight() / 2 - pieceLayer.getHeight() / 2);
			boardGroup.addActor(pieceLayer);
			pieceLayer.updateVisibility();
		}
	}
	
	//移动面板（带动画）
	public void moveBoard(final int dx,final int dy,final Runnable callback){
		// Shifts by whole cells. dx wins when both are non-zero, each cell is 86 units, and the
		// duration keeps a speed of 400 units per second. For example, dx = 2 gives mb.x = 172 and
		// a duration of 0.43 s, while dx = dy = 0 gives a zero move with zero duration.
		float mbx = 0;
		float mby = 0;
		float runningTime = 0;
		if(dx!=0){
			mbx = dx * 86f;
			runningTime = Math.abs(mbx) / 400f;
		}else if(dy!=0){
			mby = dy * 86f;
			runningTime = Math.abs(mby) / 400f;
		}
		
		Map<String,Object> params = new HashMap<String, Object>();
		params.put("mb.x", mbx);
		params.put("mb.y", mby);
		params.put("mb.duration", runningTime);
		// Runs after the animation. The visible window moves opposite to the board shift: moving
		// by dx = 1 lowers both lastX and viewWidth by 1, and this happens before the caller's
		// callback runs.
		params.put("r.runnable", new Runnable(){
			
			@Override
			public void run() {
				levelState.lastX-=dx;
				levelState.viewWidth-=dx;
				levelState.lastY-=dy;
				levelState.viewHeight-=dy;
				if(callback!=null){
					callback.run();
				}
			}
			
		});
		AnimationUtil.runAction(boardGroup, "GameContainerMove", params);
	}
	
	//添加步骤
	public void addMovesWithCallback(final int addMoves,final Runnable callback){
		//播放+步动画
		playAddMoves(addMoves,new Runnable(){

			@Override
			public void run() {
				//解锁点击事件
				levelState.inputOpen = true;
				// By this point input has been reopened, so the callback runs with touches already
				// allowed.
				if(callback!=null){
					callback.run();
				}
			}
			
		});
	}
	
	/**
	 * 减少一步
	 */
	public void decrementMoveCount(){
		// Changes the limit on the top bar's LevelConfig and never lets it go below zero, so a
		// limit of 0 stays 0. The label is rewritten to the new value.
		LevelTopBar topBar = gameScreen.topPanel;
		LevelConfig config = topBar.score;
		int moveCount = config.moveLimit - 1;
		if(moveCount<0){
			moveCount = 0;
		}
		config.moveLimit = moveCount;
		topBar.movesLabel.setText(""+moveCount);
	}

	/**
	 * 尝试交换，如果无法消除，需要交换回去，如果可以，则交换成功并消除对应的元素
	 * @param source 交换元素起始
	 * @param target 交换元素终点
	 * @param swapBack 是否需要检查消除并在无法消除时交换回去
	 */
	public void trySwap(final BoardTile source,final BoardTile target,final boolean swapBack){
		// swapping blocks a second swap while one is animating. It is cleared in the completion
		// callback before any swap-back, so the reverse swap below is not rejected by this guard.
		if(levelState.swapping){
			return;
		}
		levelState.swapping = true;
		source.swapWith(target, new Runnable(){

			@Override
			public void run() {
				levelState.swapping = false;
				if(swapBack){
					// Matches are searched only inside the visible window, using the live grid
					// after the swap.
					List<List<BoardTile>> groups = levelState.zoneController.resolveSwap(levelState.elements, source, target, levelState.lastX, levelState.viewWidth, levelState.lastY, levelState.viewHeight);
					// On a match, the swap endpoints and groups are stored in levelState and dirty
					// is set before clearMatches is called.
					if(MatchHelper.isNotEmpty(groups)){
						//新增步骤
						levelState.dirty = true;
						levelState.startPoint = new GridPoint2(source.column,source.row);
						levelState.endPoint = new GridPoint2(target.column,target.row);
						levelState.groupedElements = groups;
						swapHandler.clearMatches(false);
					}else{
						// With no match, the tiles swap back with swapBack false, so the return
						// swap is not checked again and cannot repeat.
						trySwap(target, source, false);
					}
				}
			}
			
		});
	}
	
	@Override
	public void act(float delta) {
		// Hints run only while input is open, no help panel is showing, at least 4000 ms have
		// passed since startTime and at least 2000 ms since the last hint. lastTime is reset only
		// when a pair is picked, which spaces hints at least 2 s apart.
		if(levelState.inputOpen && (levelState.helpContainer==null || !levelState.helpContainer.isShowing()) &&  System.currentTimeMillis() - levelState.startTime >= 4000 &&( System.currentTimeMillis() - levelState.lastTime >= 2000)){
			
			//取可消除的三消
			SwapPair maxPair = null;
			ElementQueue elementQueue = levelState.actionController;
			// Candidate swaps come from the visible window. Each one is scored on a cloned board
			// so the live tiles never move.
			ArrayList<SwapPair> pairs = (ArrayList<SwapPair>) elementQueue.findSwapPairs(levelState.elements,levelState.lastX,levelState.viewWidth,levelState.lastY,levelState.viewHeight);
			if(pairs.size()>0){
				List<ElementQueue.QueueItem> queueItems = new ArrayList<ElementQueue.QueueItem>();
				for (SwapPair next : pairs) {
					final BoardTile firstTile = next.first;
					final BoardTile secondTile = next.second;
					//复制当前棋盘
					BoardTile[][] newTiles = new BoardTile[elementQueue.board.height][];
					for (int i = 0; i < elementQueue.board.height; i++) {
						newTiles[i] = new BoardTile[elementQueue.board.width];
						for (int k = 0; k < elementQueue.board.width; k++) {
							if (elementQueue.board.getElement(k, i) != null) {
								newTiles[i][k] = elementQueue.board.getElement(k, i).cloneTile();
							} else {
								newTiles[i][k] = null;
							}
						}
					}
					// Swaps the two copies in the cloned grid and gives each the other's
					// coordinates, matching the state a real swap would leave.
					BoardTile first = newTiles[firstTile.row][firstTile.column];
					BoardTile second = newTiles[secondTile.row][secondTile.column];
					first.column = secondTile.column;
					first.row = secondTile.row;
					second.column = firstTile.column;
					second.row = firstTile.row;
					newTiles[firstTile.row][firstTile.column] = second;
					newTiles[secondTile.row][secondTile.column] = first;
					List<List<BoardTile>> groups = elementQueue.board.zoneController.resolveSwap(newTiles, first, second, elementQueue.board.lastX, elementQueue.board.viewWidth, elementQueue.board.lastY, elementQueue.board.viewHeight);
					// expandGroups derives further groups from the direct matches. items holds
					// each tile from all those groups once, so a tile that sits in two groups is
					// scored only once.
					List<List<BoardTile>> allGroups = elementQueue.board.zoneController.expandGroups(newTiles, groups, elementQueue.board.lastX, elementQueue.board.viewWidth, elementQueue.board.lastY, elementQueue.board.viewHeight);
					List<BoardTile> items = new ArrayList<BoardTile>();
					for (List<BoardTile> group : allGroups) {
						for (BoardTile b : group) {
							if (!items.contains(b)) {
								items.add(b);
							}
						}
					}
					items = new ArrayList<BoardTile>(items);
					ElementQueue.QueueItem queueItem = elementQueue.new QueueItem();
					queueItem.source = new SwapPair(firstTile, secondTile);
					queueItem.groups = groups;
					queueItem.items = items;
					//按被消除的元素计算优先级
					for (BoardTile item : items) {
						final BoardTile tile = item;
						// Per-tile score: 20 for an uncovered tile (no blockers, arrow or cover)
						// worth points, 10 for any other tile, and 30 for a DevourerElement that
						// is not uncovered in that sense.
						int priority = 30;
						boolean uncovered = tile.getSecondBlocker()==null && tile.getFirstBlocker()==null && tile.arrow==null && tile.cover==null && (tile.getPoints(null)>0);

						if(uncovered){
							priority = 20;
						}else if(!(tile instanceof DevourerElement)){
							elementQueue.board.passCondition.getPassConditionType();
							priority = 10;
						}
						// Bonus for a tile that is uncovered, can activate and has ice on block 1
						// or 2: +30 under a findMaps goal and +10 otherwise. For example, an
						// uncovered point tile with ice under findMaps scores 20 + 30 = 50.
						boolean rescuable = (tile.getSecondBlocker()==null && tile.getFirstBlocker()==null && tile.arrow==null && tile.cover==null && tile.canActivate(null)) && ((tile.getBlockAt(2)!=null && tile.getBlockAt(2).iceLevel>0)||(tile.getBlockAt(1)!=null && tile.getBlockAt(1).iceLevel>0));
						if(rescuable){
							PassConditionType passConditionType = elementQueue.board.passCondition.getPassConditionType();
							if(passConditionType==PassConditionType.findMaps){
								priority += 30;
							}else{
								priority += 10;
							}
						}

						queueItem.priority += priority;
					}
					//消除后特殊道具加分
					for (List<BoardTile> item : queueItem.groups) {
						// Each direct group that classifies as a special adds a bonus: 30 for
						// horizontal or vertical, 40 for grid, 50 for cross and 60 for same.
						// Groups with no type add nothing.
						MagicType magicType = elementQueue.classifyMatch(item);
						if (magicType != null) {
							if (magicType == MagicType.horizontal || magicType == MagicType.vertical) {
								queueItem.priority += 30;
							}else if (magicType == MagicType.grid) {
								queueItem.priority += 40;
							}else if(magicType==MagicType.cross){
								queueItem.priority += 50;
							}else if(magicType==MagicType.same){
								queueItem.priority += 60;
							}
						}
					}
					queueItems.add(queueItem);
				}
				// The hint is the first item after sorting by QueueItem's own ordering, so that
				// ordering decides which priority wins.
				Collections.sort(queueItems);
				maxPair = queueItems.get(0).source;
			}
				
			
			//根据优先级取交换的位置提示给用户
			if(maxPair!=null){
				BoardTile a = maxPair.first;
				BoardTile b = maxPair.second;
				// The two tiles nudge 20 units toward each other and back, twice, over 0.8 s, and
				// end where they started. A pair that shares neither row nor column gets no nudge
				// but still resets lastTime.
				if(a.column ==b.column){
					if(a.row>b.row){
						b.addAction(Actions.sequence(Actions.moveBy(0, 20, 0.2f),Actions.moveBy(0, -20, 0.2f),Actions.moveBy(0, 20, 0.2f),Actions.moveBy(0, -20, 0.2f)));
						a.addAction(Actions.sequence(Actions.moveBy(0, -20, 0.2f),Actions.moveBy(0, 20, 0.2f),Actions.moveBy(0, -20, 0.2f),Actions.moveBy(0, 20, 0.2f)));
					}else{
						a.addAction(Actions.sequence(Actions.moveBy(0, 20, 0.2f),Actions.moveBy(0, -20, 0.2f),Actions.moveBy(0, 20, 0.2f),Actions.moveBy(0, -20, 0.2f)));
						b.addAction(Actions.sequence(Actions.moveBy(0, -20, 0.2f),Actions.moveBy(0, 20, 0.2f),Actions.moveBy(0, -20, 0.2f),Actions.moveBy(0, 20, 0.2f)));
					}
				}else if(a.row == b.row){
					if(a.column>b.column){
						a.addAction(Actions.sequence(Actions.moveBy(-20, 0, 0.2f),Actions.moveBy(20, 0, 0.2f),Actions.moveBy(-20, 0, 0.2f),Actions.moveBy(20, 0, 0.2f)));
						b.addAction(Actions.sequence(Actions.moveBy(20, 0, 0.2f),Actions.moveBy(-20, 0, 0.2f),Actions.moveBy(20, 0, 0.2f),Actions.moveBy(-20, 0, 0.2f)));
					}else{
						b.addAction(Actions.sequence(Actions.moveBy(-20, 0, 0.2f),Actions.moveBy(20, 0, 0.2f),Actions.moveBy(-20, 0, 0.2f),Actions.moveBy(20, 0, 0.2f)));
						a.addAction(Actions.sequence(Actions.moveBy(20, 0, 0.2f),Actions.moveBy(-20, 0, 0.2f),Actions.moveBy(20, 0, 0.2f),Actions.moveBy(-20, 0, 0.2f)));
					}
				}
				levelState.lastTime = System.currentTimeMillis();
			}
		}
		super.act(delta);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		//处理刚体问题
		PhysicsWorld physicsWorld;
		// The shared PhysicsWorld is created on the first draw that finds none, under a lock on
		// the class.
		synchronized (PhysicsWorld.class) {
			if (PhysicsWorld.instance == null) {
				PhysicsWorld.instance = new PhysicsWorld();
			}
			physicsWorld = PhysicsWorld.instance;
		}
		List<PhysicsWorld.Body> entries = physicsWorld.bodies;
		if (entries != null && !entries.isEmpty()) {
			// The world advances by the frame's delta time only while its body list is non-empty,
			// before the children are drawn.
			physicsWorld.world.step(Gdx.app.getGraphics().getDeltaTime(), 3, 3);
			if (physicsWorld.bodies.size() > 0) {
				throw new NullPointerException();
			}
			if (physicsWorld.bodies.size() > 0) {
				throw new NullPointerException();
			}
		}

		super.draw(batch, parentAlpha);
	}

	/**
	 * 居中面板
	 */
	public void centerBoard(){
		// Puts the middle of the board at the center of the scroll pane. Boards wider or taller
		// than 8 cells center on cell (4,4) instead. For example, a 7x7 board sits at 358 - 3.5*86
		// = 57 on both axes, and a 10x9 board at 358 - 4*86 = 14.
		float centerX = levelState.width/2f;
		float centerY = levelState.height/2f;
		if(levelState.width>8 || levelState.height>8){
			centerX = 4f;
			centerY = 4f;
		}
		float boardX = scrollPane.getWidth() / 2f - (centerX * 86f);
		float boardY = scrollPane.getHeight() / 2f - (centerY * 86f);
		boardGroup.setPosition(boardX, boardY);
	}
	
	/**
	 * 放置一个元素
	 * @param x 所在列
	 * @param y 所在行
	 * @param data 放置数据
	 */
	public BoardTile placeElement(int x,int y,String data){
		// Stores the new piece at elements[y][x]. A null result, as for the placeholder code,
		// leaves that slot null.
		BoardTile element = createPiece(x, y, data);
		levelState.elements[y][x] = element;
		//放入到显示结构中
		elementBoard.addActorToLayer(element);
		return element;
	}
	
	/**
	 * 刷新区域显示
	 */
	public void refreshVisibility(){
		//重新刷新顶部
		updateColumnTops();
		
		//刷新地格,边框
		if(true){
			// Column tops are refreshed first. Tiles inside the half-open window [lastX,
			// viewWidth) x [lastY, viewHeight) are shown and the rest are hidden. forceVisible is
			// cleared before the test, which reverses what showBoard sets, and borders are rebuilt
			// with false. Tiles are looked up by a "column,row" key such as "3,5".
			TileBorderLayer tl = tileLayer;
			for(int i=0;i<tl.levelData.height;i++){
				for(int k=0;k<tl.levelData.width;k++){
					TileBackground tileActor = tl.cells.get(k+","+i);
					if(tileActor!=null){
						tileActor.setForceVisible(false);
						if(tileActor.column >= tl.levelData.lastX
								&& tileActor.column < tl.levelData.viewWidth
								&& tileActor.row >= tl.levelData.lastY && tileActor.row < tl.levelData.viewHeight){
							tileActor.setVisible(true);
						}else{
							tileActor.setVisible(false);
						}
					}
				}
			}
			tl.rebuildBorders(false);
		}
		
		//触发刷新图层
		pieceLayer.updateVisibility();
		
		//刷新元素
		if(true){
			// Elements, coverings and grid blocks use the same half-open window test, and empty
			// cells are skipped. For example, with lastX 0 and viewWidth 8, a tile in column 8 is
			// hidden.
			BoardActorLayer bt = elementBoard;
			for(int i=0;i<bt.levelState.height;i++){
				for(int k=0;k<bt.levelState.width;k++){
					BoardTile b = bt.levelState.getElement(k, i);
					if(b!=null){
						if(b.column >= bt.levelState.lastX
								&& b.column < bt.levelState.viewWidth
								&& b.row >= bt.levelState.lastY && b.row < bt.levelState.viewHeight){
							b.setVisible(true);
						}else{
							b.setVisible(false);
						}
					}
				}
			}
		}
		
		//覆盖层
		if(true){
			CoveringLayer sp = magicLayer;
			for(int i=0;i<sp.levelState.height;i++){
				for(int k=0;k<sp.levelState.width;k++){
					CoveringActor c = sp.levelState.getFlyer(k, i);
					if(c!=null){
						if(c.column >= sp.levelState.lastX
								&& c.column < sp.levelState.viewWidth
								&& c.row >= sp.levelState.lastY && c.row < sp.levelState.viewHeight){
							c.setVisible(true);
						}else{
							c.setVisible(false);
						}
					}
				}
			}
		}
		
		//第二覆盖层
		if(true){
			SecondaryCoveringLayer ll = lockLayer;
			for(int i=0;i<ll.levelState.height;i++){
				for(int k=0;k<ll.levelState.width;k++){
					DCoveringActor coveringActor = ll.levelState.getGridBlock(k, i);
					if(coveringActor!=null){
						if(coveringActor.column >= ll.levelState.lastX
								&& coveringActor.column < ll.levelState.viewWidth
								&& coveringActor.row >= ll.levelState.lastY && coveringActor.row < ll.levelState.viewHeight){
							coveringActor.setVisible(true);
						}else{
							coveringActor.setVisible(false);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Order matters. The scroll pane creates boardGroup, which each later layer is centered in.
	 * Layers are added bottom to top: tiles, flow paths, center piece, elements, second covering,
	 * covering. initElements needs elementBoard, and centerBoard runs last.
	 */
	public void initUI(){
		//滚动容器
		initScrollPane();
		
		//画板和边框背景板 
		initTileLayer();
		
		//流程路线层
		initBlockerLayer();
		
		//中间层，背景板
		initCenterPiece();
		
		//元素画板
		initElementLayer();
		
		//第二覆盖层
		initLockLayer(); 
		
		//覆盖层
		initMagicLayer();
		
		//初始化元素
		initElements();
		
		//居中台板
		centerBoard();
		
	}
	
	/**
	 * 显示面板
	 */
	public void showBoard(){
		//地板图层
		if(true){
			// Shows everything regardless of the visible window: tiles are forced visible, borders
			// are rebuilt with true, the piece layer refreshes, and every element, covering and
			// grid block is made visible.
			TileBorderLayer pl = tileLayer;
			for(int i=0;i<pl.levelData.height;i++){
				for(int k=0;k<pl.levelData.width;k++){
					TileBackground pd = pl.cells.get(k+","+i);
					if(pd!=null){
						pd.setForceVisible(true);
						pd.setVisible(true);
					}
				}
			}
			pl.rebuildBorders(true);
		}
		
		//触发刷新图层
		pieceLayer.refreshLayers();
		
		//刷新元素
		if(true){
			BoardActorLayer bt = elementBoard;
			for(int i=0;i<bt.levelState.height;i++){
				for(int k=0;k<bt.levelState.width;k++){
					Actor b = bt.levelState.getElement(k, i);
					if(b!=null){
						b.setVisible(true);
					}
				}
			}
		}
		
		//覆盖层
		if(true){
			CoveringLayer sp = magicLayer;
			for(int i=0;i<sp.levelState.height;i++){
				for(int k=0;k<sp.levelState.width;k++){
					Actor c = sp.levelState.getFlyer(k, i);
					if(c!=null){
						c.setVisible(true);
					}
				}
			}
		}
		
		//第二覆盖层
		if(true){
			SecondaryCoveringLayer ll = lockLayer;
			for(int i=0;i<ll.levelState.height;i++){
				for(int k=0;k<ll.levelState.width;k++){
					Actor coveringActor = ll.levelState.getGridBlock(k, i);
					if(coveringActor!=null){
						coveringActor.setVisible(true);
					}
				}
			}
		}
	}
	

	/**
	 * 根据目标和步骤判定游戏结果
	 * @return 是否已有结果（非继续游戏）
	 */
	public boolean checkGameResult(){
		//默认可以继续游戏
		JudgeResult result = JudgeResult.goOn;
		// Four outcomes from moves left and goal state. With moves left, a met goal gives reward
		// and an unmet goal gives goOn; at 0 moves, a met goal gives success and an unmet goal
		// gives fail. Only goOn makes this return false.
		LevelConfig levelConfig = levelState.moveState;
		if (levelConfig.moveLimit > 0) { // 有步骤
			if (ActorLookup.isGoalReached(levelConfig)) {
				result = JudgeResult.reward;// 有步骤，目标完成
			} else {
				result = JudgeResult.goOn;// 有步骤，目标未完成
			}
		} else { // 无步骤
			if (ActorLookup.isGoalReached(levelConfig)) {
				result = JudgeResult.success;// 无步骤，目标完成
			} else {
				result = JudgeResult.fail;// 无步骤，目标未完成
			}
		}

		//失败
		if(result==JudgeResult.fail){
			// Failure closes input, plays a sound and shows the supply dialog centered on the
			// stage. Its add-3, add-5 and add-10 options and its close action run the matching
			// no-more-moves tasks.
			levelState.inputOpen = false;
			
			final LevelStageController levelScreen = gameScreen;
			
			SupplyDialog supplyDialog = new SupplyDialog(levelScreen);
			
			supplyDialog.create();
			
			//播放音效
			AudioManager.playSound("sound.nomore.moves");
			
			NoMoreMovesTask noMoreMovesTask = new NoMoreMovesTask(levelScreen);
			supplyDialog.add3Callback = new NoMoreMovesTask3(levelScreen);
			supplyDialog.add5Callback = new NoMoreMovesTask5(levelScreen);
			supplyDialog.add10Callback = new NoMoreMovesTask10(levelScreen);
			supplyDialog.closeCallback = noMoreMovesTask;
			
			levelScreen.stage.addActor(supplyDialog);
			//居中
			UiUtils.centerInStage(supplyDialog, levelScreen.stage);
			
			return true;
		}

		//成功
		if (result == JudgeResult.success) {
			levelState.finished = true;
			// Until settled, only the finish animation plays. The win is recorded on a later call,
			// once hasSkipped is set.
			if(!levelState.hasSkipped){
				BlastAnimator blastAnimator = (BlastAnimator) resultHandler;
				blastAnimator.playBlast();
			}else{
				levelState.inputOpen = false;//开启动画中不能有其他操作
				//通关
				final LevelStageController screen = gameScreen;
				if (screen.board.levelData.isDailyChallenge()) {// 每日挑战
					ActorLookup.onDailyChallengeWon();
					DailyChallenge instance = DailyChallenge.getInstance();
					// The finished count grows by one and is capped at 5, so 4 becomes 5 and 5
					// stays 5. The player's challenge level is then raised by one, saved and
					// synced, and the level screen opens with flags to move to and open the next
					// challenge.
					int finished = instance.getFinishedCount();
					finished++;
					if (finished >= 5) {
						finished = 5;
					}
					int challengeFinishedCount = finished;
					AnimationUtil.putInt(instance.prefs, "dailyChallengeFinishedCount", challengeFinishedCount, true);
					GameStorage storage = GameStorage.getInstance();
					PlayerData gameUser = storage.loadUserData();
					gameUser.socializeUser.setChallengeLevel(gameUser.socializeUser.getChallengeLevel()+1);
					GameStorage.getInstance().saveUserData(gameUser);
					ActorLookup.syncUser(gameUser, null, null);
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("autoMoveToNextChallenge", Boolean.TRUE);
					params.put("autoOpenChallengeDialog", Boolean.TRUE);
					screen.game.goScreen(LevelScreen.class, params);
				} else {// 普通模式
					// Analytics logs the level number as the screen name. Unless skipLevelLog is
					// set, the level user property is set for every level up to 150 and only for
					// multiples of 10 above that; for example 120 and 160 are set, 155 is not.
					AnalyticsLogger analysisSevice = LorroLix.analysisSevice;
					if (analysisSevice != null) {
						analysisSevice.logScreen(MessageBuilder.newBuilder("").append(screen.board.level).toString());
						if (!screen.board.skipLevelLog) {
							if (screen.board.level > 150) {
								if (screen.board.level % 10 == 0) {
									LorroLix.analysisSevice.setUserProperty(MessageBuilder.newBuilder("level_").append(screen.board.level).toString());
								}
							} else {
								LorroLix.analysisSevice.setUserProperty(MessageBuilder.newBuilder("level_").append(screen.board.level).toString());
							}
						}
					}
					AudioManager.playSound("sound.game.success");

					//提交游戏成绩
					BoardStateHolder stateHolder = (BoardStateHolder) this.stateHolder;
					LevelConfig config = screen.board.moveState;
					
					//处理数据
					int finalScore = config.cols;
				
					//处理星号
					int[] b2 = stateHolder.state.levelData.getStarScores();
					
					// Stars come from the level's thresholds: reaching b2[2] gives 3, reaching
					// b2[1] gives 2, and any other win gives 1. With b2[1] = 2000 and b2[2] =
					// 3000, a score of 2500 gives 2 stars.
					int starCount = 0;
					if (finalScore >= b2[2]) {
						starCount = 3;
					} else if (finalScore >= b2[1]) {
						starCount = 2;
					} else {
						starCount = 1;// 处理通过则有一颗星
					}
					//当前要增加的金币数量
					int addCoinCount =0;
					// 50 coins are given only when this level is above the stored pass level;
					// replays earn none.
					if(stateHolder.state.level > GameStorage.getInstance().getPassLevel()){
						addCoinCount = 50;
					}
					//新手关卡处理
					int addSavingCoinCount =0;
					int BEGINNER_LEVEL = 15;
					int nowLevel = stateHolder.state.level;
					int lastPassLevel = GameStorage.getInstance().getPassLevel();
					// 500 saving coins go to a first pass of level 15 or later; levels below 15
					// never earn them.
					if(nowLevel < BEGINNER_LEVEL){
						addSavingCoinCount =0;
					}else{
						if(nowLevel > lastPassLevel){
							addSavingCoinCount =500;
						}
					}
					//计算星号奖励
					int addStarCount =0;
					int currentLevel = stateHolder.state.level;
					LevelData levelData = GameStorage.getInstance().getLevelRecord(currentLevel);
					int lastedLevel = GameStorage.getInstance().getPassLevel();
					// Stars added to the player's total: with a stored record, only the
					// improvement counts, so a record of 1 and a new 3 adds 2. Without a record,
					// the full star count is added for a level beyond the pass level, and 0
					// otherwise.
					if(levelData!=null){
						if(starCount > levelData.starNum){
							addStarCount = starCount-levelData.starNum;
						}else{
							addStarCount = 0;
						}
					}else{
						if(lastedLevel < currentLevel){
							if(starCount == 1){
								addStarCount =1;
							}else if(starCount==2){
								addStarCount =2;
							}else if(starCount==3){
								addStarCount =3;
							}else{
								addStarCount =0;
							}
						}else{
							addStarCount = 0;
						}
					}
					
					
					//记录奖励
					config.rewardCoins = addCoinCount;
					config.rewardStars = addStarCount;
					config.rewardSavingCoins = addSavingCoinCount;
					config.starNum = starCount;

					Integer levelNumber = config.level;
					Integer score = finalScore;
					Integer star = starCount;
					
					//缓存数据等信息
					boolean updateGameUser = false;
					PlayerData gameUser = GameStorage.getInstance().loadUserData();
					// Totals change only on a first pass (pass level raised and the full score
					// added) or on a replay that beats the stored score (only the difference
					// added). Either case sets updateGameUser.
					int lastPassLevelNumber = gameUser.socializeUser.getPassLevel();
					if(levelNumber>lastPassLevelNumber){
						//刷新玩家关卡数量
						gameUser.socializeUser.setPassLevel(levelNumber);
						//刷新玩家游戏总分
						gameUser.socializeUser.setScore(gameUser.socializeUser.getScore() + score);
						updateGameUser = true;
					}else{
						LevelData levelData2 = GameStorage.getInstance().getLevelRecord(stateHolder.state.level);
						if(levelData2!=null && score > levelData2.score){
							//刷新玩家游戏总分
							gameUser.socializeUser.setScore(gameUser.socializeUser.getScore() + (score-levelData2.score));
							updateGameUser = true;
						}
					}
					
					//保存关卡成绩：分数|星数
					GameStorage storage = GameStorage.getInstance();
					int levelKey = levelNumber;
					// Stored under the level number as "score|stars", for example "1500|2". The
					// best score and stars so far are kept.
					int bestScore = score;
					int bestStar = star;
					if(levelData!=null){
						bestScore = Math.max(bestScore, levelData.score);
						bestStar = Math.max(bestStar, levelData.starNum);
					}
					String record = bestScore + "|" + bestStar;
					AnimationUtil.putString(storage.dataPrefs, String.valueOf(levelKey), record, true);
					// winCount rises on every normal win, even when no total changed.
					gameUser.winCount += 1;
					GameStorage.getInstance().saveUserData(gameUser);

					//向服务器保存游戏数据
					AdEventHandler loginService = LorroLix.loginService;
					// The server update runs only for a logged-in player whose totals changed.
					// Coins, saving coins and stars are sent as the loaded values plus this win's
					// rewards, and SaveResultLogger receives the outcome.
					if (loginService != null && ((LoginManager) loginService).isLogined()) {
						if(updateGameUser){
							Gdx.app.log("Chicken2", "saveGameData() - start submit,gameUser="+gameUser);
							SocializeUser u = new SocializeUser();
							u.setObjectId(gameUser.socializeUser.getObjectId());
							u.setPassLevel(gameUser.socializeUser.getPassLevel());
							u.setScore(gameUser.socializeUser.getScore());
							u.setCoin(gameUser.socializeUser.getCoin()+addCoinCount);
							u.setSavingCoin(gameUser.socializeUser.getSavingCoin()+addSavingCoinCount);
							u.setStar(gameUser.socializeUser.getStar()+addStarCount);
							u.setBoosterInfo(gameUser.socializeUser.getBoosterInfo());
							BmobClient.userService.updateUser(u, new SaveResultLogger(stateHolder));
						}
					}
					
					// The success screen receives this controller under the "view" key.
					Map<String, Object> params = new HashMap<String, Object>();
					params.put("view", screen);
					screen.game.goScreen(SuccessScreen.class, params);
				}
			}
			
		} else if (result == JudgeResult.reward) {
			// A reward result (goal met with moves left) also marks the level finished. Before
			// hasSkipped is set it plays the finish blast; afterwards playStepEffects runs
			// instead.
			levelState.finished = true;
			if(!levelState.hasSkipped){
				BlastAnimator blastAnimator = (BlastAnimator) resultHandler;
				blastAnimator.playBlast();
			}else{
				BlastAnimator blastAnimator = (BlastAnimator) resultHandler;
				blastAnimator.playStepEffects();
			}
		}
		
		return result != JudgeResult.goOn;
	}
	
	/**
	 * Builds one tile from a cell code. The part before the first '|' picks the element type.
	 * Magic, lock, frozen and switch types are found by searching the whole code for each enum's
	 * code, taking the first match in enum order. The args array only repacks the parameters.
	 */
	public BoardTile createPiece(int c,int r,String originData){
		Object[] args = new Object[4];
		args[0] = c;
		args[1] = r;
		args[2] = originData;
		args[3] = this;
		int column = (Integer)args[0];
		int row = (Integer)args[1];
		String objectData = (String)args[2];
		LevelBoard eb = (LevelBoard)args[3];
		Map<String,Integer> elementChance = eb.levelState.levelData.getElementChance();
		Map otherElementChance = eb.levelState.levelData.getOtherElementChance();
		//组成可以是底层数据组成，例如ff|b|c等
		String _objectData = objectData;
		// Without a '|', the whole code is the element code.
		int i = objectData.indexOf("|");
		if(i>=0){
			_objectData = objectData.substring(0,i);
		}
		MagicType magic = null;
		for(MagicType m_:MagicType.values()){
			if(objectData.contains(m_.code)){
				magic = m_;
				break;
			}
		}
		
		LockType lock = null;
		for(LockType l_:LockType.values()){
			if(objectData.contains(l_.code)){
				lock = l_;
				break;
			}
		}
		
		FrozenType frozen = null;
		for(FrozenType f_:FrozenType.values()){
			if(objectData.contains(f_.code)){
				frozen = f_;
				break;
			}
		}
		
		
	
		//多个元素绑定： 0,m1|0,m1
		ElementBinder elementBinder = null;
		// Any 'm' in the code binds the tile. The text after the first 'm' must be an integer, as
		// in "0,m1", or parseInt throws NumberFormatException.
		if(objectData.indexOf("m")>=0){
			elementBinder = (new ElementBinder(Integer.parseInt(objectData.substring(objectData.indexOf("m")+1))));
		}
		
		//开关的绑定
		SwitchType switchType = null;
		for(SwitchType s_ : SwitchType.values()){
			if(objectData.contains(s_.code)){
				switchType = s_;
				break;
			}
		}
		
		Object item = null;
		ElementType elementType = null;
		// randomAll draws from the level's element chances. randomBarrier draws among barrierA to
		// barrierF, keeping only those with an entry in otherElementChance. spaceHolder leaves the
		// type null so no tile is made.
		if(ElementType.randomAll.code.equals(_objectData)){
			elementType = ActorLookup.randomElementType(elementChance);
		}else if(ElementType.randomBarrier.code.equals(_objectData)){
			List<String> vs = new ArrayList<String>();
			vs.add(ElementType.barrierA.code);
			vs.add(ElementType.barrierB.code);
			vs.add(ElementType.barrierC.code);
			vs.add(ElementType.barrierD.code);
			vs.add(ElementType.barrierE.code);
			vs.add(ElementType.barrierF.code);
			Map ec = new HashMap();
			for(String et:vs){
				if(otherElementChance.get(et)!=null){
					ec.put(et, otherElementChance.get(et));
				}
			}
			elementType = ActorLookup.randomElementType(ec);
		}else if(ElementType.spaceHolder.code.equals(_objectData)){
			//占位符不生成元素
		}else{
			elementType = ElementType.getElementType(_objectData);
		}
		
		if(elementType!=null){
			// The case is chosen by ordinal position in ElementType. Ordinals 0 to 5, 36 and any
			// above 43 fall through to the default, a pooled MagicElement.
			switch (elementType.ordinal()) {
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
				case 11:
				{
					item = new CombineUpgradeElement(column,row, elementType, eb);
				}
				break;
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				{
					item = new CombineBlastElement(column,row, elementType, eb);
				}
				break;
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				{
					item = new ColorBarrier(column,row, elementType, eb);
				}
				break;
				case 24:
				case 25:
				case 26:
				case 27:
				{
					item = new BarrierElement(column,row, elementType, eb);
				}
				break;
				case 28:
				{
					item = new FrozenBarrier(column,row, elementType, eb);
				}
				break;
				case 29:
				{
					item = new HardBarrier(column,row, elementType, eb);
				}
				break;
				case 30:
				case 31:
				{
					item = new DevourerElement(column,row, elementType, eb);
				}
				break;
				case 32:
				{
					item = new BadElement(column,row, elementType, eb);
				}
				break;
				case 33:
				{
					item = new BadBarrierElement(column,row, elementType, eb);
				}
				break;
				case 34:
				{
					item = new FixedTile(column,row, elementType, eb);
				}
				break;
				case 35:
				{
					item = new CountdownElement(column,row, elementType, eb);
				}
				break;
				case 37:
				{
					item = new TileGenerator(column,row, elementType, eb);
				}
				break;
				case 38:
				{
					item = new Seed(column,row, elementType, eb);
				}
				break;
				case 39:
				{
					item = new BoxElement(column,row, elementType, eb);
				}
				break;
				case 40:
				{
					item = new Divider(column,row, elementType, eb);
				}
				break;
				case 41:
				{
					item = new RandomElement(column,row, elementType, eb);
				}
				break;
				case 42:
				{
					item = new InvisibleElement(column,row, elementType, eb);
				}
				break;
				case 43:
				{
					item = new HiddenElement(column,row, elementType, eb);
				}
				break;
				default:
				{
					//普通元素从对象池中取
			        PoolRegistry poolRegistry = PoolRegistry.getInstance();
			        // One pool per element type is created on first use and kept in the shared
			        // PoolRegistry. An obtained element has its board, context, cell and position
			        // (column*86, row*86) set here.
			        Pool pool = poolRegistry.pools.get(elementType);
			        if (pool == null)
			        {
			        	pool = new ElementObjectPool(poolRegistry, 10, 40,elementType);
			        	PoolRegistry.getInstance().pools.put(elementType, pool);
			        }
			        MagicElement magicElement = (MagicElement)pool.obtain();
					magicElement.context = eb;
					magicElement.board = eb.levelState;
					magicElement.column = column;
					magicElement.row = row;
					magicElement.setPosition(column*86f, row*86f);
					item = magicElement;
				}
			}
		}
		
		if(item!=null){
			BoardTile tile = (BoardTile)item;
			//设置绘制更新
			tile.initEffects();
			
			if(magic!=null){
				//设置特殊道具
				tile.setSpecial(ActorLookup.createMagic(magic));
			}
			if(lock!=null){
				tile.setArrow(new LockTile(lock));
			}
			if(frozen!=null){
				tile.setCover(new FrozenTile(frozen));
			}
			//绑定开关
			if(switchType!=null){
				SwitchState switchState = new SwitchState(switchType);
				//绑定所有者
				switchState.element = tile;
				switchState.board = tile.context;
				//设置引用关系
				tile.flash = switchState;
			}
			
			//将绑定关系注册到绑定器中
			if(elementBinder!=null){
				tile.setTrouble(elementBinder);
			}
			
			//添加点击监听
			tile.addListener(new TileTouchListener(eb, tile));
			
			return tile;
		}
		// Null when no element type was set, as for the placeholder code.
		return null;
	}
	
	/**
	 * 处理道具效果
	 * @param boostType 道具类型
	 * @param restoreTouch 结果为否时是否重设触摸
	 * @return 掉落处理的结果
	 */
	public boolean handleBoosterResult(String boostType,boolean restoreTouch){
		//停止提示
		levelState.inputOpen = false;
		// Input is closed, then the drop handler runs. When it reports false and restoreTouch is
		// set, the turn controller resolves the step. touchController must be the TurnController
		// set by initTouchController for the cast to hold.
		boolean result = dropHandler.matches(null);
		if(!result && restoreTouch){
			//重设触摸
			((TurnController) touchController).resolveStep();
		}
		return result;
	}
	
	/**
	 * 创建掉落的棋子
	 */
	public BoardTile createFallingPiece(int x,int y,String data){
		// Null or empty data falls back to the "@" code, so a piece is always requested.
		if(data == null || "".equals(data)){
			data = "@";
		}
		BoardTile tileElement = createPiece(x, y, data);
		// labelMap is keyed by column, so pieces spawned in the same column stack upward. For
		// example, with a top of 7 and 2 already spawned, y = 86*(7+1+2) = 860. The column must
		// have a scoreMap entry.
		Integer rows = levelState.labelMap.get("" + x);
		if(rows == null){
			rows = Integer.valueOf(0);
		}
		Integer top_row = levelState.scoreMap.get(x);
		tileElement.setPosition(tileElement.column * 86f, 86f * (top_row+1+rows));
		
		levelState.labelMap.put("" + x, rows+1);
		
		return tileElement;
	}
	
	/**
	 * 创建定向进入的棋子
	 */
	public BoardTile createDirectionalPiece(int x,int y,String data,ItemInfo itemInfo){
		if(data == null || "".equals(data)){
			data = "@";
		}
		BoardTile tileElement = createPiece(x, y, data);
		// The spawn counter here is keyed by "x,y", so only pieces for the same cell stack. Each
		// piece is centered, since +43 is half a cell. UP starts below row 0, DOWN above
		// maxHeight, RIGHT left of column 0 and LEFT right of maxWidth, each extra piece one cell
		// further out. For example, DOWN with maxHeight 8 and one earlier piece gives y = 86*10 +
		// 43 = 903. Any other name keeps the position createPiece gave.
		Integer rows = levelState.labelMap.get(x+","+y);
		if(rows == null){
			rows = Integer.valueOf(0);
		}
		if("UP".equals(itemInfo.name)){
			tileElement.setPosition(tileElement.column*86f +43f, -86f *(rows+1)+43f,Align.center);
		}else if("DOWN".equals(itemInfo.name)){
			tileElement.setPosition(tileElement.column * 86f +43f, 86f * (levelState.maxHeight+1+rows)+43f,Align.center);
		}else if("RIGHT".equals(itemInfo.name)){
			tileElement.setPosition(-86f * (rows+1)+43f,tileElement.row * 86f +43f,Align.center);
		}else if("LEFT".equals(itemInfo.name)){
			tileElement.setPosition(86f * (levelState.maxWidth+1+rows)+43f,tileElement.row * 86f +43f,Align.center);
		}
		
		levelState.labelMap.put(x+","+y, rows+1);
		
		return tileElement;
	}
	
	/**
	 * 格子坐标转舞台坐标
	 * @param x 所在列
	 * @param y 所在行
	 */
	public Vector2 toStagePosition(int x,int y){
		// Takes the cell's lower-left corner (x*86, y*86) in element-layer coordinates and
		// converts it to stage coordinates.
		return this.elementBoard.localToStageCoordinates(new Vector2(x * 86f, y * 86f));
	}
	
	/**
	 * 增加步数动画
	 * @param count 添加步数数量
	 * @param callback 动作完成 callback
	 */
	public void playAddMoves(final int count,final Runnable callback) {
		AudioManager.playSound("sound.add.moves");
		// Skin name from the count. Only 1, 3, 4, 5 and 10 have their own skin here; any other
		// count shows the "1" skin but still adds the real count.
		String number = "1";
		switch (count) {
		case 1:
			number = "1";
			break;
		case 3:
			number = "3";
			break;
		case 4:
			number = "4";
			break;
		case 5:
			number = "5";
			break;
		case 10:
			number = "10";
			break;
		default:
			number = "1";
		}
		final Vector2 center = new Vector2(AppConfig.stageWidth / 2f, AppConfig.stageHeight / 2f);
		boolean loop = false;
		String scale = "1";
		final SpineActor spineActor = new SpineActor("game/addMoves",Float.valueOf(scale),loop);
		spineActor.setSkin(number);
		spineActor.setPosition(center.x,center.y);
		getStage().addActor(spineActor);

		int trackIndex = 0;
		String animationName = "enter";
		loop = false;
		// Track 0 plays enter, then idle, then out queued with a 0.6 s delay. When out completes,
		// the actor is removed and the callback runs.
		spineActor.setAnimation(animationName, loop);
		//idle表示所处状态
		spineActor.addAnimation(trackIndex, "idle", false, 0f);
		//out表示离开
		final com.esotericsoftware.spine.AnimationState.TrackEntry spineTrackEntry = spineActor.addAnimation(trackIndex, "out", false, 0.6f);

		//飞向步数栏
		Vector2 topBarPosition =  gameScreen.topPanel.getMovesPosition();
		// Separately, after 0.9 s a sound plays and the actor flies to the moves label over 0.6 s.
		// Only then is count added to moveLimit and shown. The label position is read once, when
		// the animation starts.
		spineActor.addAction(Actions.sequence(Actions.delay(0.9f),Actions.run(new Runnable() {

			@Override
			public void run() {
				AudioManager.playSound("sound.step.to.line");
			}
		}),Actions.moveTo(topBarPosition.x, topBarPosition.y,0.6f,Interpolation.pow2),Actions.run(new Runnable() {
			@Override
			public void run() {
				//刷新步数
				LevelTopBar topBar = gameScreen.topPanel;
				int moves = topBar.score.moveLimit += count;
				topBar.movesLabel.setText("" + moves);
			}
		})));

		spineTrackEntry.setListener(new com.esotericsoftware.spine.AnimationState.AnimationStateAdapter() {
			@Override
			public void complete(com.esotericsoftware.spine.AnimationState.TrackEntry entry) {
				spineActor.remove();
				if(callback!=null){
					callback.run();
				}
			}
		});

	}
	
	public void initScrollPane(){
		// The board covers a 720x1280 area. The 716-unit square pane is centered at (360, 500), so
		// its corner lands at (2, 142). boardGroup is sized to the full grid, which can exceed the
		// pane.
		setSize(720f, 1280f);
		boardGroup = new Group();
		boardGroup.setSize(levelState.width*86f, levelState.height*86f);
		boardGroup.setTransform(false);
		Group scrollBoardGroup = new Group();
		scrollBoardGroup.setSize(716f, 716f);
		scrollPane = new ScrollPane(scrollBoardGroup);
		scrollPane.setScrollingDisabled(true, true);
		scrollPane.setSize(scrollBoardGroup.getWidth(), scrollBoardGroup.getHeight());
		scrollPane.setSmoothScrolling(false);
		scrollPane.setPosition(360f - scrollPane.getWidth() / 2f, 500f  - scrollPane.getHeight()/2f);
		addActor(scrollPane);
		scrollBoardGroup.addActor(boardGroup);
	}
	
	//初始化触摸点击控制器
	public void initTouchController(){
		touchController = new TurnController(this);
	}
	
	/**
	 * 初始化流程路线层
	 */
	public void initBlockerLayer(){
		Map<GridPoint2,MoveFlow> flows = levelState.gridPoints;
		// The flow layer is built only when the level has flow paths; otherwise blockerLayer stays
		// null.
		if(flows!=null && flows.size()>0){
			blockerLayer = new FlowPathLayer(this);
			blockerLayer.setPosition(boardGroup.getWidth() / 2 - blockerLayer.getWidth() / 2, boardGroup.getHeight() / 2 - blockerLayer.getHeight() / 2);
			boardGroup.addActor(blockerLayer);
		}
	}
	
	/**
	 * 初始化覆盖层
	 */
	public void initMagicLayer(){
		CoveringLayer layer = new CoveringLayer(this);
		magicLayer = layer;
		// levelState.gridLinks is always taken from the layer. The layer is added to the board
		// only when it is non-null.
		levelState.gridLinks = magicLayer.coverings;
		if(levelState.gridLinks!=null){
			magicLayer.setPosition(boardGroup.getWidth() / 2 - magicLayer.getWidth() / 2, boardGroup.getHeight() / 2 - magicLayer.getHeight() / 2);
			boardGroup.addActor(magicLayer);
		}
	}
	
	/**
	 * 初始化第二覆盖层
	 */
	public void initLockLayer(){
		// Follows the same rule as the covering layer: levelState.gridBlocks always comes from the
		// layer, but the layer is added only when its coverings are non-null.
		SecondaryCoveringLayer layer = new SecondaryCoveringLayer(this);
		lockLayer = layer;
		levelState.gridBlocks = lockLayer.coverings;
		if(levelState.gridBlocks!=null){
			lockLayer.setPosition(boardGroup.getWidth() / 2 - lockLayer.getWidth() / 2, boardGroup.getHeight() / 2 - lockLayer.getHeight() / 2);
			boardGroup.addActor(lockLayer);
		}
	}
	
	/**
	 * 初始化元素层
	 */
	public void initElementLayer(){
		// Must run before initElements, which fills this layer's arrays and sub-layers.
		elementBoard = new BoardActorLayer(this);
		elementBoard.setPosition(boardGroup.getWidth() / 2 - elementBoard.getWidth() / 2, boardGroup.getHeight() / 2 - elementBoard.getHeight() / 2);
		boardGroup.addActor(elementBoard);
	}
	
	/**
	 * 初始化元素
	 */
	public void initElements(){
		BoardActorLayer layer = elementBoard;
		String[][] m = layer.levelState.levelData.getElementsData();
		
		int columns = layer.levelState.width;
		// Match and swap checks skip the leading columns and rows beyond 8, so only [p, columns) x
		// [r, rows) is tested. A 10x9 board tests columns 2 to 9 and rows 1 to 8; boards of 8 or
		// fewer cells test everything.
		int p = columns - 8;
		int rows = layer.levelState.height;
		int r = rows - 8;
		if(p <0){
			p = 0;
		}
		if(r <0){
			r = 0;
		}
		
		//生成元素，直到没有现成的消除且存在可交换的位置
		do {
			// The whole grid is rebuilt from level data until it has no ready-made match and at
			// least one valid swap; random codes are redrawn on each pass. Each pass starts every
			// row with fresh arrays, so no tile from a rejected pass remains in them.
			for (int i = 0; i < layer.levelState.height; i++) {
				layer.boardActors[i] = new BoardTile[layer.levelState.width];
				layer.elementCodes[i] = new String[layer.levelState.width];
				String[] rowData = m[i];
				for (int k = 0; k < rowData.length; k++) {
					BoardTile tile = layer.board.createPiece(k, i, rowData[k]);
					layer.elementCodes[i][k] = rowData[k];
					if (tile != null) {
						layer.boardActors[i][k] = tile;
					}
				}
			}
		} while (MatchHelper.isNotEmpty(layer.levelState.zoneController.findMatchGroups(layer.boardActors, p, columns, r, rows))
				|| MatchHelper.isNullOrEmpty(layer.levelState.zoneController.findSwapPairs(layer.boardActors, p, columns, r, rows)));
		
		// Back and front sub-layers are created only for the accepted grid. Tiles are added from
		// the top row down, left to right, and the front layer passes touches only to its
		// children.
		layer.backLayer = new Group();
		layer.backLayer.setTransform(false);
		layer.backLayer.setSize(layer.levelState.width * 86f, layer.levelState.height * 86f);
		layer.frontLayer = new Group();
		layer.frontLayer.setTransform(false);
		layer.frontLayer.setTouchable(Touchable.childrenOnly);
		for (int i = layer.levelState.height - 1; i >= 0; i--) {
			for (int k = 0; k < layer.levelState.width; k++) {
				BoardTile tile = layer.boardActors[i][k];
				if (tile != null) {
					layer.addActorToLayer(tile);
				}
			}
		}
		layer.addActor(layer.backLayer);
		layer.addActor(layer.frontLayer);
		
		// levelState.elements is only replaced after the final accepted grid is built, so it shares
		// the layer's array.
		levelState.elements = elementBoard.boardActors;
	}
	
	/**
	 * 初始化交换操作
	 */
	public void initSwapHandler(){
		swapHandler = new MatchClearer(this);
	}

	/**
	 * 初始化地形背景层
	 */
	public void initTileLayer(){
		tileLayer = new TileBorderLayer(this);
		// switchMap shares the tile layer's cell map, which is keyed by "column,row" strings.
		levelState.switchMap = tileLayer.cells;
		tileLayer.setPosition(boardGroup.getWidth() / 2 - tileLayer.getWidth() / 2, boardGroup.getHeight() / 2 - tileLayer.getHeight() / 2);
		boardGroup.addActor(tileLayer);
	}
	
}
