/*
 * Launches the app, sends one level event and one error through the analytics service, and reads
 * back what each logger wrote under its own tag in Robolectric's ShadowLog.
 */
package com.lorrolix.chickensplash2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrolix.common.LorroLix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * An analytics event reaches both loggers the start wires: Facebook app events and Firebase.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void eventsReachBothLoggers() {
        AndroidHost.launch();
        LorroLix.analysisSevice.logEvent("12");
        LorroLix.analysisSevice.logError("13");

        // logEvent becomes startLevel and logError becomes failLevel, each with the passed value
        // as level in a Bundle; Firebase must log them in call order, while the Facebook logger is
        // only checked for containing each.
        assertEquals(2, messages("FirebaseAnalytics").size());
        assertEquals("startLevel Bundle[{level=12}]", messages("FirebaseAnalytics").get(0));
        assertEquals("failLevel Bundle[{level=13}]", messages("FirebaseAnalytics").get(1));
        assertTrue(messages("AppEventsLogger").contains("startLevel Bundle[{level=12}]"));
        assertTrue(messages("AppEventsLogger").contains("failLevel Bundle[{level=13}]"));
    }

    static List<String> messages(String tag) {
        List<String> list = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            list.add(item.msg);
        }
        return list;
    }
}
