package com.lorrolix.chickensplash2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.lorrolix.common.LorroLix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.AdmobAdService;
import app.ads.FacebookAdService;
import app.ads.MediationAdService;
import app.media.session.rpc.ActorLookup;

/**
 * The start preloads interstitials and rewarded videos from both networks; a rewarded video that
 * is closed before its end answers the caller with no reward, and an interstitial shows and is
 * loaded again.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void adsPreloadAndAClosedRewardedVideoGivesNoReward() {
        AndroidHost host = AndroidHost.launch();
        host.pump();
        MediationAdService mediation = (MediationAdService) LorroLix.adService;
        AdmobAdService admob = (AdmobAdService) mediation.adServices.get(0);
        FacebookAdService facebook = (FacebookAdService) mediation.adServices.get(1);
        assertNotNull(admob.interstitialUnit);
        assertNotNull(admob.rewardedUnit);
        assertNotNull(facebook.interstitialUnit);
        assertNotNull(facebook.rewardedUnit);
        assertTrue(ActorLookup.isRewardedVideoReady());

        final AndroidHost.Answers answers = new AndroidHost.Answers();
        ActorLookup.showRewardedVideo(answers);
        host.pump();

        assertEquals(1, answers.size());
        assertFalse(answers.get(0).result);
        assertEquals("ad_not_watch_finished", answers.get(0).msg);
        // the video closed: the network that showed it (the lower priority) loads the next one
        assertFalse(facebook.rewardGranted);
        assertNotNull(facebook.rewardedUnit);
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
