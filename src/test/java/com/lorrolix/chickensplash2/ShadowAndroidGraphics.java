package com.lorrolix.chickensplash2;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Robolectric shadow of libGDX's AndroidGraphics (registered in robolectric.properties). Robolectric
 * gives no EGL and no GL surface: GL 2.0 counts as present, no extension is, the surface has
 * the size the view was laid out to, and each frame the host draws by hand lasts 1/60 s.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {

    @RealObject
    protected Object realGraphics;

    @Implementation
    protected boolean checkGL20() {
        return true;
    }

    /** The extension list is read in onSurfaceCreated, which never runs here. */
    @Implementation
    public boolean supportsExtension(String extension) {
        return false;
    }

    @Implementation
    public int getWidth() {
        return ((AndroidGraphics) realGraphics).getView().getWidth();
    }

    @Implementation
    public int getHeight() {
        return ((AndroidGraphics) realGraphics).getView().getHeight();
    }

    @Implementation
    public int getBackBufferWidth() {
        return getWidth();
    }

    @Implementation
    public int getBackBufferHeight() {
        return getHeight();
    }

    /** onDrawFrame, which measures frames, never runs here. */
    @Implementation
    public float getDeltaTime() {
        return 1 / 60f;
    }
}
