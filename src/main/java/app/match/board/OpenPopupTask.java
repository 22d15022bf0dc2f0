/*
 * Builds a pause dialog for the level state, wires its resume and exit runnables to the
 * controller's context, and shows it on the level stage.
 */
package app.match.board;

import app.level.hud.GoToLevelSelect;
import app.level.hud.ResumeRunnable;
import app.media.UiUtils;
import app.ui.dialog.PauseDialog;

/**
 * 道具栏的设置按钮：暂停本关并打开暂停窗口（继续 / 退出到关卡地图）。
 */
public class OpenPopupTask implements Runnable {

	public final LevelStageController controller;

	public OpenPopupTask(LevelStageController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		PauseDialog dialog = new PauseDialog(controller.board);
		dialog.create();
		dialog.onResume = new ResumeRunnable(controller.context);
		dialog.onExit = new GoToLevelSelect(controller.context);
		controller.stage.addActor(dialog);
		// Centred last, once create() has built the dialog.
		UiUtils.centerInStage(dialog, controller.stage);
	}
}
