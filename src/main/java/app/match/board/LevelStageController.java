/*
 * Builds the level's screen furniture from the level state's pass condition. The pass panel is
 * picked first and centred on the stage, then the top panel below the top inset, then the booster
 * bar, so later actors draw over earlier ones. The pass panel and top panel are chosen
 * independently, so a map-finding level gets a collector top panel. onLevelComplete either returns
 * daily challenges to the level screen or schedules the follow-up dialog.
 */
package app.match.board;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.match3.core.enums.PassConditionType;
import cn.lorrolix.screens.LevelScreen;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.LorroLix;

import app.level.hud.BoosterPanel;
import app.level.hud.LevelBoard;
import app.level.hud.LevelContext;
import app.level.hud.LevelTopBar;
import game.stage.badelement.BadLayerFactory;
import game.stage.badelement.BadStage;
import app.match.board.effect.BossPanel;
import app.match.board.effect.EffectLayer;
import game.stage.mapfind.MapFindStage;
import app.match.board.panel.BoardPanelBase;
import app.match.board.panel.CollectorPanel;
import app.media.session.rpc.ActorLookup;
import app.text.MessageBuilder;
import app.AppConfig;

import java.util.HashMap;

public class LevelStageController {
	public LevelState2 board;
	public Stage stage;
	public VGame game;
	
	public LevelContext context;
	
	public LevelBoard passPanel;
	public LevelTopBar topPanel;
	public BoosterPanel bottomBar;
	
	public LevelStageController(LevelState2 board, Stage stage, VGame game) {
		super();
		this.board = board;
		this.stage = stage;
		this.game = game;
		
		// The context is created before any panel, since every panel constructor receives this
		// controller.
		context=new LevelContext(this);
		
		// Only findMaps, defeatBoss and clearTrouble get dedicated panels; every other condition
		// uses the base panel.
		if(board.passCondition.getPassConditionType()==PassConditionType.findMaps) {
			passPanel = new MapFindStage(this);
		}else if(board.passCondition.getPassConditionType()==PassConditionType.defeatBoss){
			passPanel = new EffectLayer(this);
		}else if(board.passCondition.getPassConditionType()==PassConditionType.clearTrouble){
			passPanel = new BadStage(this);
		}else {
			passPanel = new BoardPanelBase(this);
		}
		passPanel.setPosition((this.stage.getWidth()-passPanel.getWidth())/2, (this.stage.getHeight()-passPanel.getHeight())/2);
		this.stage.addActor(passPanel);
		
		if(board.passCondition.getPassConditionType()==PassConditionType.defeatBoss){
			topPanel = new BossPanel(this);
		}else if(board.passCondition.getPassConditionType()==PassConditionType.clearTrouble){
			topPanel = new BadLayerFactory(this);
		}else {
			topPanel = new CollectorPanel(this);
		}
		// The top panel is centred horizontally and kept AppConfig.safeTop below the stage's top
		// edge.
		topPanel.setPosition((this.stage.getWidth()-topPanel.getWidth())/2, this.stage.getHeight()-topPanel.getHeight()-AppConfig.safeTop);
		this.stage.addActor(topPanel);
		
		bottomBar = new BoosterPanel(this);
		// Horizontally centred with y equal to minus its height, so the bar starts entirely below
		// the stage.
		bottomBar.setPosition(this.stage.getWidth()/2-bottomBar.getWidth()/2, -bottomBar.getHeight());
		this.stage.addActor(bottomBar);
		bottomBar.onBoosterClick = new OpenPopupTask(this);
	}

	public void onLevelComplete(){
		// Daily challenges clear their stored data and reopen the level screen with the challenge
		// dialog open and no advance. Otherwise a task runs on the pass panel after 0.2s, and the
		// level number is logged when an analysis service exists.
		if(board.levelData.isDailyChallenge()){
			ActorLookup.clearChallengeData();
			HashMap<String, Object> params=new HashMap<String, Object>();
			params.put("autoOpenChallengeDialog", Boolean.TRUE);
			params.put("autoMoveToNextChallenge", Boolean.FALSE);
			game.goScreen(LevelScreen.class, params);
		}else{
			passPanel.addAction(Actions.delay(0.2f, Actions.run(new ShowFailedDialogTask(this))));
			if(LorroLix.analysisSevice != null){
				LorroLix.analysisSevice.logError(MessageBuilder
						.newBuilder("").append(board.level).toString());
			}
		}
	}
}
