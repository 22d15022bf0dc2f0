/*
 * Hides the rate dialog, then opens the store address from the gp_url config entry, except on iOS;
 * a missing or empty entry opens nothing.
 */
package app.ui.dialog;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;

import app.media.ConfigLoader;

public class OpenStoreRunnable implements Runnable{

    public final RateDialog dialog;

    public OpenStoreRunnable(RateDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.hide(null);
        if(LorroLix.platform == LorroLix.Platform.ios){
            // No store page is opened on iOS.
        }else {
            String url = (String) ConfigLoader.getInstance().properties.get("gp_url");
            if (url != null && !"".equals(url)) {
                Gdx.net.openURI(url);
            }
        }
    }
}
