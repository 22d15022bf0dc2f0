/*
 * Asset error callback that logs the failing descriptor and its throwable through Gdx.app.error
 * under LogUtil.tag, and stays silent unless LogUtil.enabled is set; the constructor ignores its
 * loader.
 */
package app.media;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;

public class ResourceErrorListener implements AssetErrorListener {
    public ResourceErrorListener(ResourceLoader loader) {
    }

    @Override
    public void error(AssetDescriptor asset, Throwable throwable) {
        String msg = "ResourceLoader Load reource error"
                + ", asset=" + asset;

        if (LogUtil.enabled) {
            Gdx.app.error(LogUtil.tag, msg, throwable);
        }
    }
}
