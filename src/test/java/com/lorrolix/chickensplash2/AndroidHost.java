package com.lorrolix.chickensplash2;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.util.Base64;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import cn.lorrolix.frame.HeadlessAssets;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.build.ui.BuildRoomManager;
import app.guide.GameStorage;
import app.guide.VipManager;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.screens.MenuScreen;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Starts MainActivity under Robolectric and does the part of the Android host that Robolectric
 * leaves out: there is no GL surface, so no GL thread ever creates or draws the game. After
 * setup() the GL calls go to a Mockito GL20, and create() and each frame are called here. Files
 * and audio stay as AndroidApplication sets them: the app's manifest, resources and assets come
 * from the resource package that the pom builds with aapt (named in the test class path's
 * com/android/tools/test_config.properties).
 */
public class AndroidHost {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    /** Runs onCreate, onStart, onResume as the launcher would, then the game's create(). */
    public static AndroidHost start() {
        AndroidHost host = launch();
        host.listener().create();
        host.frame();
        return host;
    }

    /** The activity's start up to onResume; the game's create() has not run. */
    public static AndroidHost launch() {
        return host(build().setup());
    }

    /**
     * The activity, not yet created. The static lifecycle list is emptied first, as in a fresh
     * process.
     */
    public static ActivityController<MainActivity> build() {
        LorroLix.lifecycles.clear();
        // singletons that hold the last activity's preferences
        GameStorage.instance = null;
        VipManager.instance = null;
        BuildRoomManager.instance = null;
        return Robolectric.buildActivity(MainActivity.class);
    }

    /**
     * The certificate the package is signed with here, as an installed APK always is: a
     * self-signed one (DER, Base64), not the game's. Its SHA-1 is SIGNING_FINGERPRINT.
     */
    public static final String SIGNING_CERTIFICATE = "MIIBgzCCASmgAwIBAgIUH1MZZFeb6zZeGqFQ1OS/PjxJLKMwCgYIKoZIzj0EAwIwFjEUMBIGA1UEAwwLVGVzdCBzaWduZXIwIBcNMjYxMjE2MTc1OTE4WhgPMjEyNjExMjIxNzU5MThaMBYxFDASBgNVBAMMC1Rlc3Qgc2lnbmVyMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEx10YVbhtEmpve8K63jFY53/4DgdvvSmKl0aCvlOtdLYissD57Awrf4+l1HRCyt16oTWVCYlmw/9C3m3qodiu8KNTMFEwHQYDVR0OBBYEFONxO5aq0WMMJDVWoDdLn470MtCxMB8GA1UdIwQYMBaAFONxO5aq0WMMJDVWoDdLn470MtCxMA8GA1UdEwEB/wQFMAMBAf8wCgYIKoZIzj0EAwIDSAAwRQIgfuDaAPhzl2f8EZ0BLfHNDI67QSZ6s8//sU+nd7oYjS4CIQCw2JkIrRYxV+ilrP7fmQ+DqLVognjeS4Oh9pJ32dz4Bg==";
    /** SHA-1 of SIGNING_CERTIFICATE as openssl prints it. */
    public static final String SIGNING_FINGERPRINT = "8C:52:21:EA:AA:2E:AD:EA:22:3A:DB:F2:15:80:94:DC:DB:E4:A9:A9";

    /**
     * The host's part once the activity has resumed: the package's signature, the GL, and a track
     * for each source of the media player (Robolectric's decodes nothing and takes only the
     * sources it is told of).
     */
    public static AndroidHost host(ActivityController<MainActivity> resumed) {
        AndroidHost host = new AndroidHost(resumed);
        PackageInfo info = shadowOf(host.activity.getPackageManager())
                .getInternalMutablePackageInfo(host.activity.getPackageName());
        info.signatures = new Signature[]{new Signature(Base64.decode(SIGNING_CERTIFICATE, Base64.DEFAULT))};
        Gdx.gl = Gdx.gl20 = HeadlessAssets.mockGl();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        return host;
    }

    public AndroidHost(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    public ApplicationListener listener() {
        return activity.getApplicationListener();
    }

    /**
     * One frame as the GL thread draws it: what is pending (see pump()), then render().
     */
    public void frame() {
        pump();
        listener().render();
    }

    /**
     * What is pending before a frame: the main looper's work (SDK callbacks, posted views), then
     * the runnables posted to the render thread. Enough for the services, which need no drawing.
     */
    public void pump() {
        shadowOf(Looper.getMainLooper()).idle();
        Array<Runnable> runnables = ((AndroidApplication) activity).getRunnables();
        Array<Runnable> executed = ((AndroidApplication) activity).getExecutedRunnables();
        synchronized (runnables) {
            executed.clear();
            executed.addAll(runnables);
            runnables.clear();
        }
        for (Runnable runnable : executed) {
            runnable.run();
        }
    }

    /** Pumps until done answers true (work may come from other threads); fails after timeoutMillis. */
    public void pumpUntil(BooleanSupplier done, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in " + timeoutMillis + " ms");
            }
            pump();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Frames until the game shows MenuScreen (the loading screen loads its assets over several
     * frames, one asset a frame); create() must have run. Fails after 60 s.
     */
    public MenuScreen menu() {
        VGame game = (VGame) listener();
        long end = System.currentTimeMillis() + 60000;
        while (!(game.getCurrScreen() instanceof MenuScreen)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("MenuScreen not reached, at " + game.getCurrScreen());
            }
            frame();
        }
        return (MenuScreen) game.getCurrScreen();
    }

    /** The first actor of the type added straight to the stage (dialogs and toasts are), or null. */
    public static <T extends Actor> T shown(Stage stage, Class<T> type) {
        for (Actor actor : stage.getActors()) {
            if (type.isInstance(actor)) {
                return type.cast(actor);
            }
        }
        return null;
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /** A callback that keeps the answers it hears, in order. */
    public static class Answers extends ArrayList<LorroLixCallback.CallbackData> implements LorroLixCallback {
        @Override
        public void callback(CallbackData data) {
            add(data);
        }
    }
}
