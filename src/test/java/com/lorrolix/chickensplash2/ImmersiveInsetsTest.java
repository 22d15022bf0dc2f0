package com.lorrolix.chickensplash2;

import static org.junit.Assert.assertEquals;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewTreeObserver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.AppConfig;

import java.lang.reflect.Field;

/**
 * The start hides the system bars (sticky immersive) and reads the display cutout once the window
 * is attached; the insets reach AppConfig in stage units.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ImmersiveInsetsTest {

    @Test
    public void immersiveModeAndCutoutInsetsReachAppConfig() {
        // a 720x1280 px screen whose cutout takes 80 px at the top and 40 px at the bottom
        final DisplayCutout cutout = new DisplayCutout(Insets.of(0, 80, 0, 40), null, new Rect(300, 0, 420, 80), null, null);
        ActivityController<MainActivity> controller = AndroidHost.build().create();
        final View decor = controller.get().getWindow().getDecorView();
        // once the window has its first layout, and before what onCreate posted runs
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                decor.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                giveWindowCutout(decor, cutout);
            }
        });
        AndroidHost.host(controller.start().postCreate(null).resume().visible());

        int flags = decor.getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, flags & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, flags & View.SYSTEM_UI_FLAG_FULLSCREEN);
        assertEquals(720f, AppConfig.stageWidth, 1e-3f);
        assertEquals(1280f, AppConfig.stageHeight, 1e-3f);
        assertEquals(80f, AppConfig.safeTop, 1e-3f);
        assertEquals(40f, AppConfig.safeBottom, 1e-3f);
        assertEquals(0f, AppConfig.safeLeft, 1e-3f);
    }

    /**
     * What the window manager does on a device with a cutout: the window's insets state carries
     * it. Robolectric has no setting for it, so it is put there directly.
     */
    static void giveWindowCutout(View attached, DisplayCutout cutout) {
        try {
            Object viewRoot = View.class.getMethod("getViewRootImpl").invoke(attached);
            Object controller = viewRoot.getClass().getMethod("getInsetsController").invoke(viewRoot);
            Object state = controller.getClass().getMethod("getState").invoke(controller);
            state.getClass().getMethod("setDisplayCutout", DisplayCutout.class).invoke(state, cutout);
            Field cached = viewRoot.getClass().getDeclaredField("mLastWindowInsets");
            cached.setAccessible(true);
            cached.set(viewRoot, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
