/*
 * Reads the display cutout of a view's window, stores its safe insets in the owning
 * SafeAreaListener, has the game recompute its ratio and logs the cutout rectangles. The view must
 * be attached when this runs, because getRootWindowInsets returns null before that.
 */
package app.device;

import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;

import app.media.LogUtil;

import java.util.List;

public class CutoutInsetsChecker  implements Runnable {
    public final SafeAreaListener owner;
    public final View view;

    public CutoutInsetsChecker(SafeAreaListener owner,View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        DisplayCutout displayCutout = view.getRootWindowInsets().getDisplayCutout();
        if (displayCutout != null) {
            LogUtil.info("安全区域,left:" + displayCutout.getSafeInsetLeft() + ",right=" + displayCutout.getSafeInsetRight() + ",top=" + displayCutout.getSafeInsetTop() + ",bottom=" + displayCutout.getSafeInsetBottom());
            // The insets go into the Rectangle as x = left, y = bottom, width = right and height =
            // top, and they are stored before initHWRatio is called.
            owner.safeAreaInsets.set(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetBottom(), displayCutout.getSafeInsetRight(), displayCutout.getSafeInsetTop());
            owner.game.initHWRatio();
            // 获取刘海屏信息
            List<Rect> rects = displayCutout.getBoundingRects();
            if (rects == null || rects.size() == 0) {
                LogUtil.info("不是刘海屏");
            } else {
                LogUtil.info("刘海屏数量:" + rects.size());
                for (Rect rect : rects) {
                    LogUtil.info("刘海屏区域：" + rect);
                }
            }
        } else {
            LogUtil.info("不是刘海屏");
        }
    }
}
