package com.lorrolix.chickensplash2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.lorrolix.common.LorroLix;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdmobAdService;
import app.ads.FacebookAdService;
import app.ads.MediationAdService;
import app.media.session.rpc.ActorLookup;
import app.ui.dialog.DialogFixture;
import app.ui.dialog.LuckyPackDialog;
import e.a.m1.effect.ToastView;

/**
 * The start preloads interstitials and rewarded videos from both networks; a rewarded video
 * watched to its end pays the dialog that asked for it, one closed before its end (the stand-ins'
 * close-early setting) shows the "not watched" text, and an interstitial shows and is loaded
 * again.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void watchToTheEnd() {
        System.clearProperty("ads.standin.closeEarly");
    }

    /**
     * A lucky pack opened over the menu (the signature check's dialog is up there) and its double
     * coins button tapped, as the level map opens and taps it.
     */
    static LuckyPackDialog tapDoubleCoins(AndroidHost host) {
        Stage stage = host.menu().stage;
        LuckyPackDialog dialog = new LuckyPackDialog();
        dialog.create();
        stage.addActor(dialog);
        // the button takes taps from the first frame that sees a video ready
        host.frame();
        DialogFixture.click(dialog.ui.doubleRewardButton);
        return dialog;
    }

    @Test
    public void adsPreloadAndAWatchedVideoDoublesTheLuckyPackCoins() {
        AndroidHost host = AndroidHost.start();
        MediationAdService mediation = (MediationAdService) LorroLix.adService;
        AdmobAdService admob = (AdmobAdService) mediation.adServices.get(0);
        FacebookAdService facebook = (FacebookAdService) mediation.adServices.get(1);
        assertNotNull(admob.interstitialUnit);
        assertNotNull(admob.rewardedUnit);
        assertNotNull(facebook.interstitialUnit);
        assertNotNull(facebook.rewardedUnit);
        assertTrue(ActorLookup.isRewardedVideoReady());

        LuckyPackDialog dialog = tapDoubleCoins(host);
        host.pumpUntil(() -> dialog.pressCount == 1, 5000);

        assertEquals(20, dialog.rewardCoins);
        // the video closed: the network that showed it (the lower priority) loads the next one
        assertNotNull(facebook.rewardedUnit);
    }

    @Test
    public void aVideoClosedBeforeItsEndShowsTheNotWatchedText() {
        System.setProperty("ads.standin.closeEarly", "true");
        AndroidHost host = AndroidHost.start();

        LuckyPackDialog dialog = tapDoubleCoins(host);
        host.pumpUntil(() -> AndroidHost.shown(dialog.getStage(), ToastView.class) != null, 5000);

        assertEquals("The video was not watched to the end, so there is no reward",
                AndroidHost.shown(dialog.getStage(), ToastView.class).views.textLabel.getText().toString());
        assertEquals(10, dialog.rewardCoins);
    }

    @Test
    public void anInterstitialShowsAndTheNextOneLoads() {
        AndroidHost host = AndroidHost.launch();
        host.pump();
        FacebookAdService facebook = (FacebookAdService) ((MediationAdService) LorroLix.adService).adServices.get(1);
        Object shown = facebook.interstitialAd;

        ActorLookup.showInterstitial();
        host.pump();

        assertNotSame(shown, facebook.interstitialAd);
        assertNotNull(facebook.interstitialUnit);
    }
}
