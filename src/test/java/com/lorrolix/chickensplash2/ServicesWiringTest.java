/*
 * Launches the host activity, then checks the type of each service slot on LorroLix and that the
 * lifecycle list holds exactly the analysis service and then the ad service. It then appends a
 * Lifecycle that records each call and drives the activity through seven controller steps.
 * Afterwards it checks the order of the recorded calls and that destroy cleared the billing slot
 * and the lifecycle list.
 */
package com.lorrolix.chickensplash2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorrolix.common.LorroLix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.MediationAdService;
import app.ads2.Lifecycle;
import app.billing.GooglePlayBilling;
import app.device.AppVersionProvider;
import app.device.ImageShareHandler;
import app.device.MultiAnalyticsListener;
import app.device.TextPixmapRenderer;
import app.login.LoginManager;
import app.bmob.BmobClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * MainActivity's start creates every service, registers them, and hands each activity lifecycle
 * call on to the registered ones.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesWiringTest {

    @Test
    public void servicesAreRegisteredAndLifecycleCallsFanOut() {
        AndroidHost host = AndroidHost.launch();

        assertTrue(LorroLix.adService instanceof MediationAdService);
        assertTrue(LorroLix.loginService instanceof LoginManager);
        assertTrue(LorroLix.shareService instanceof ImageShareHandler);
        assertTrue(LorroLix.platformService instanceof AppVersionProvider);
        assertTrue(LorroLix.analysisSevice instanceof MultiAnalyticsListener);
        assertTrue(LorroLix.freeListener instanceof TextPixmapRenderer);
        assertTrue(LorroLix.billingService instanceof GooglePlayBilling);
        assertNotNull(LorroLix.resourceLoader);
        // A URL_USER entry shows that the Bmob client's URL table was filled during launch.
        assertNotNull(BmobClient.config.urls.get("URL_USER"));
        // The comparison checks order as well as contents, so a third registered service or a
        // swapped order fails it. The cast gives asList a Lifecycle element type.
        assertEquals(Arrays.<Lifecycle>asList(LorroLix.analysisSevice, (Lifecycle) LorroLix.adService), LorroLix.lifecycles);

        final List<String> calls = new ArrayList<String>();
        // The recorder is appended after launch, so the create call made at start never reaches
        // it. Only the calls from the next line are recorded.
        LorroLix.lifecycles.add(new Lifecycle() {
            public void create() { calls.add("create"); }
            public void onDestroy() { calls.add("destroy"); }
            public void onResume() { calls.add("resume"); }
            public void onPause() { calls.add("pause"); }
            public void onStop() { calls.add("stop"); }
            public void onStart() { calls.add("start"); }
        });
        // There are seven controller steps for seven expected entries. Lifecycle has no restart
        // method, so restart shows up as "start", between the first "stop" and "resume".
        host.controller.pause().stop().restart().resume().pause().stop().destroy();

        assertEquals(Arrays.asList("pause", "stop", "start", "resume", "pause", "stop", "destroy"), calls);
        // After destroy, the billing slot is empty, and the lifecycle list is checked on the next
        // line.
        assertEquals(null, LorroLix.billingService);
        // a recreated activity registers its own services, not beside the destroyed one's
        assertTrue(LorroLix.lifecycles.isEmpty());
    }
}
