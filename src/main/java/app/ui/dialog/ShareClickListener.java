/*
 * Removes the share dialog, which also disposes its texture, and then hands the image file to the
 * share service. The call passes the localized share title, the file name and the "gp_url" config
 * value. Any exception is printed rather than propagated.
 */
package app.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import app.device.ImageShareHandler;
import app.media.AudioManager;
import app.media.ConfigLoader;

public class ShareClickListener extends ClickListener {
	
	public final ShareImageDialog dialog;

	public ShareClickListener(ShareImageDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// The dialog is removed first, so it closes even when no share service is set or the share
		// call fails.
		dialog.remove();
		try{
			AudioManager.playSound("sound.button.click");
			if(LorroLix.shareService == null){
				return;
			}
			String title = LorroLix.localization.get2("strings/btn_share");
			String m = (String) ConfigLoader.getInstance().properties.get("gp_url");
			((ImageShareHandler)LorroLix.shareService).shareFile(title, dialog.imageFile.file(), dialog.fileName, m);
		}catch(Exception e){
			e.printStackTrace();
		}
	};
};
