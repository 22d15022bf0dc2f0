/*
 * Shown on the level stage and centred there after create() has built it.
 */
package app.match.board;

import app.level.hud.GoToLevelSelect;
import app.media.UiUtils;
import app.ui.dialog.FailureDialog;

/**
 * 显示关卡失败窗口；关掉它则回到关卡地图。
 */
public class ShowFailedDialogTask implements Runnable {

	public final LevelStageController controller;

	public ShowFailedDialogTask(LevelStageController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		// The dialog gets the whole controller, whereas PauseDialog gets only the level state.
		FailureDialog dialog = new FailureDialog(controller);
		dialog.create();
		dialog.closeCallback = new GoToLevelSelect(controller.context);
		controller.stage.addActor(dialog);
		UiUtils.centerInStage(dialog, controller.stage);
	}
}
