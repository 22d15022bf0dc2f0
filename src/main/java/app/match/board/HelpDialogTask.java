/*
 * Whether a level starts behind a help dialog depends only on whether its help file exists;
 * startTask runs either directly or as the dialog's close callback.
 */
package app.match.board;

import com.badlogic.gdx.Gdx;

import app.media.UiUtils;
import app.ui.dialog.HelpDialog;

/**
 * 开场帮助：本关有帮助页（ui/help/help_关卡号.xml）时先显示它，关闭后再开始关卡；没有则直接开始。
 */
public class HelpDialogTask implements Runnable {

	public final LevelStageController controller;
	public final Runnable startTask;

	public HelpDialogTask(LevelStageController controller, Runnable startTask) {
		this.controller = controller;
		this.startTask = startTask;
	}

	@Override
	public void run() {
		int level = controller.board.level;
		// For level 12 the file checked is ui/help/help_12.xml among the internal assets.
		if (Gdx.files.internal("ui/help/help_" + level + ".xml").exists()) {
			HelpDialog dialog = new HelpDialog(level);
			dialog.create();
			// The level starts only when this dialog is closed.
			dialog.closeCallback = startTask;
			controller.stage.addActor(dialog);
			UiUtils.centerInStage(dialog, controller.stage);
		} else {
			startTask.run();
		}
	}
}
