/*
 * Gives the game its safe-area insets and offers a static helper for full-screen immersive mode.
 * The insets Rectangle starts at zero and CutoutInsetsChecker fills it in place. That checker also
 * reads the game field, so game must be set before the checker runs.
 */
package app.device;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VGameListener;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.math.Rectangle;

public class SafeAreaListener implements VGameListener {
    public VGame game;
    public Activity activity;
    /**
     * getSafeAreaInsets returns this same instance, so readers see later updates without asking
     * again.
     */
    public Rectangle safeAreaInsets = new Rectangle();

    public SafeAreaListener(Activity app) {
        activity = app;
    }

    public static void setImmersiveMode(Activity activity) {
        try {
            // The sticky immersive flag exists only from API 19, hence the version check; older
            // devices keep their system bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        // hide nav bar
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                //布局会被状态栏和导航栏遮盖
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                                // hide status bar
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                                // 沉浸式体验
                                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Rectangle getSafeAreaInsets() {
        return safeAreaInsets;
    }

    @Override
    public Pixmap getIphoneXPixmap(String formerPath) {
        return null;
    }
}
