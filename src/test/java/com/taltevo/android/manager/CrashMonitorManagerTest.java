/*
 * Checks that app start-up leaves the crash reporter with its release scene tag, and that
 * CrashMonitorManager notices when the tag changes and can put it back.
 */
package com.taltevo.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltevo.android.AppTestRunner;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class CrashMonitorManagerTest {

    @Test
    public void theAppsStartTagsItsCrashesAsARelease() {
        Application app = RuntimeEnvironment.getApplication();
        // TaltevoApp set the crash monitor up when it started
        assertEquals(71751, CrashReport.getUserSceneTagId(app));
        // isChangeSceneTag reads false while the tag still holds the start-up value. Setting 80001
        // flips it to true, and resetBuglySceneTag turns it back, so these three steps must run in
        // this order.
        assertFalse(CrashMonitorManager.isChangeSceneTag(app));
        CrashMonitorManager.setUserSceneTag(app, 80001);
        assertTrue(CrashMonitorManager.isChangeSceneTag(app));
        CrashMonitorManager.resetBuglySceneTag(app);
        assertFalse(CrashMonitorManager.isChangeSceneTag(app));
    }
}
