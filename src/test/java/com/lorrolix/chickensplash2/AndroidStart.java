package com.lorrolix.chickensplash2;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.LorroLix;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

import app.AppConfig;
import app.ads.MediationAdService;
import app.ads2.Lifecycle;
import app.billing.GooglePlayBilling;
import app.media.AudioManager;
import app.bmob.BmobConfig;
import cn.lorrolix.frame.VStage;
import cn.lorrolix.screens.MenuScreen;
import app.ui.MainGame;
import bmob.standin.BmobStandIn;

/**
 * The Android start for a person to run: MainActivity under Robolectric (the host's part as in
 * AndroidHost), the cloud stand-in on 127.0.0.1, frames until the menu shows and a number more,
 * then a print of what the start reached. Run from the checkout (the number is the optional
 * argument):
 * mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=com.lorrolix.chickensplash2.AndroidStart
 */
public class AndroidStart {
    static int frames = 120;

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            frames = Integer.parseInt(args[0]);
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        BmobStandIn cloud = new BmobStandIn(0).start();
        System.setProperty(BmobConfig.LOCAL_PORT_PROPERTY, String.valueOf(cloud.getPort()));
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        cloud.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The run itself; Robolectric needs a JUnit runner to build its Android environment. */
    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void startAndPrint() throws InterruptedException {
            AndroidHost host = AndroidHost.start();
            MainGame game = (MainGame) host.listener();
            int drawn = 0;
            try {
                // the loader takes one asset a frame: frames until the menu shows, then the given frames
                for (; drawn < 5000 && !(game.getCurrScreen() instanceof MenuScreen); drawn++) {
                    host.frame();
                }
                for (int i = 0; i < frames; i++, drawn++) {
                    host.frame();
                }
            } catch (RuntimeException e) {
                System.out.println("frame " + drawn + " stopped: " + e);
            }
            System.out.println("MainActivity started: " + host.activity);
            System.out.println("services: ads=" + LorroLix.adService + ", login=" + LorroLix.loginService
                    + ", share=" + LorroLix.shareService + ", platform=" + LorroLix.platformService
                    + ", analytics=" + LorroLix.analysisSevice + ", billing=" + LorroLix.billingService);
            StringBuilder lifecycles = new StringBuilder();
            for (Lifecycle lifecycle : LorroLix.lifecycles) {
                lifecycles.append(lifecycle.getClass().getSimpleName()).append(' ');
            }
            System.out.println("lifecycles: " + lifecycles);
            System.out.println("rewarded video ready: " + ((MediationAdService) LorroLix.adService).isReady());
            GooglePlayBilling billing = (GooglePlayBilling) LorroLix.billingService;
            System.out.println("billing connected: " + billing.connected + ", products: " + billing.skuDetailsMap.size());
            System.out.println("version: " + LorroLix.platformService.getVersionName() + " (the manifest's, shown in Settings)");
            System.out.println("music playing: " + AudioManager.currentMusicName + ", sounds loaded: "
                    + LorroLix.resourceLoader.assets.getAll(Sound.class, new Array<Sound>()).size);
            System.out.println("stage: " + AppConfig.stageWidth + "x" + AppConfig.stageHeight + ", safe top/bottom: "
                    + AppConfig.safeTop + "/" + AppConfig.safeBottom);
            System.out.println("screen after " + drawn + " frames: "
                    + (game.getCurrScreen() == null ? null : game.getCurrScreen().getClass().getName()));
            // then the player's first step, a tap on Play as the screen gets it: a dialog over the
            // menu (the signature check's, when the package is not signed with the game's
            // certificate) takes the tap instead
            if (game.getCurrScreen() != null && game.getCurrScreen().stage.getRoot().findActor("play") != null) {
                VStage stage = game.getCurrScreen().stage;
                Actor play = stage.getRoot().findActor("play");
                Vector2 at = stage.stageToScreenCoordinates(play.localToStageCoordinates(new Vector2(play.getWidth() / 2, play.getHeight() / 2)));
                stage.touchDown((int) at.x, (int) at.y, 0, 0);
                stage.touchUp((int) at.x, (int) at.y, 0, 0);
                for (int i = 0; i < frames; i++) {
                    host.frame();
                    Thread.sleep(20); // the loading overlay shows for at least a second
                }
                System.out.println("after a tap on Play: " + game.getCurrScreen().getClass().getName()
                        + (stage.getRoot().findActor("ok") != null ? ", signature check failed: " + stage.getRoot().findActor("ok").getParent().getClass().getSimpleName() + " is up" : ""));
            }
        }
    }
}
