/*
 * Starts play in two phases: at once the board shows, the bottom bar slides in and the state runs,
 * but input stays closed until the pass-condition panel calls back.
 */
package app.match.board;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.board.actions.HelpPresenter;
import app.level.hud.LevelBoard;
import app.ui.dialog.PassConditionPanel;

/**
 * 开始关卡：显示棋盘，道具栏从下方滑入，关卡开始运行；通关条件面板落到中间再收回，
 * 之后开局前买的步数（preAddMoves）先加上，然后解锁点击，有引导的关卡显示第一步引导。
 */
public class StartLevelFlowTask implements Runnable {

	public final LevelStageController controller;

	public StartLevelFlowTask(LevelStageController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		final LevelBoard board = controller.passPanel;
		final LevelState2 state = controller.board;
		board.showBoard();
		// Only y changes: the bar eases from wherever it is to y 0 over half a second.
		controller.bottomBar.addAction(Actions.moveTo(controller.bottomBar.getX(), 0, 0.5f, Interpolation.pow2Out));
		state.running = true;
		Runnable unlock = new Runnable() {
			@Override
			public void run() {
				// startTime is taken here, after any pre-bought moves were added, not when this
				// task ran.
				state.inputOpen = true;
				state.startTime = System.currentTimeMillis();
				((HelpPresenter) board.helpPresenter).showHelp();
			}
		};
		final int preAddMoves = state.levelData.getPreAddMoves();
		controller.stage.addActor(new PassConditionPanel(state.level, state.passCondition, new Runnable() {
			@Override
			public void run() {
				// With 0 or fewer pre-bought moves the unlock runs at once; otherwise
				// addMovesWithCallback runs it after adding them.
				if (preAddMoves > 0) {
					board.addMovesWithCallback(preAddMoves, unlock);
				} else {
					unlock.run();
				}
			}
		}));
	}
}
