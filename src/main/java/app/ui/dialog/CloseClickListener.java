/*
 * Closes a ShareImageDialog. It plays the close sound and hides the grey backdrop at once. It then
 * runs the "DialogHide" animation, passing a RemoveAfterRunnable under the key "r.runnable".
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashMap;
import java.util.Map;

import app.util.AnimationUtil;
import app.media.AudioManager;

public class CloseClickListener extends ClickListener {
	
	public final ShareImageDialog dialog;

	public CloseClickListener(ShareImageDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		AudioManager.playSound("sound.button.close");
		dialog.grayBg.setVisible(false);
		Map<String, Object> map = new HashMap<String, Object>();
		RemoveAfterRunnable runnable = new RemoveAfterRunnable(dialog, null);
		map.put("r.runnable", runnable);
		AnimationUtil.runAction(dialog, "DialogHide", map);
		super.clicked(event, x, y);
	};
};
