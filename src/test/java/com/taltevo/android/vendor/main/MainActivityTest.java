/*
 * Starts the app at the empty route with no session and checks that the logon screen comes first.
 * It then logs on and checks the main screen against the stub: the four tab labels, the launch-pad
 * items of the user's location but not another's, the related scene, the system info stored by the
 * logon's services, and the push connection's message fetch. Last, it pages through the other
 * three tabs and checks what each lists.
 */
package com.taltevo.android.vendor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    @Test
    public void theLauncherLogsOnAndShowsTheTabsWithWhatTheServerHolds() throws Exception {
        // The stub is kept in a variable so its record of calls can be read after the logon.
        StubServer stub = StubServer.start();
        stub.reset();
        StartApp.Screens screens = new StartApp.Screens();
        screens.open("");
        screens.settle(2);
        assertEquals(LogonActivity.class, screens.front().getClass());

        screens.logOn("13800000001", "123456");
        // Six settle rounds rather than two leave room for the services and loads the logon starts
        // before the tabs are filled.
        screens.settle(6);

        assertEquals(MainActivity.class, screens.front().getClass());
        List<String> texts = screens.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("首页", "活动", "信息流", "我的")));
        assertTrue("the launch pad shows the items the server holds for it: " + texts,
                texts.containsAll(Arrays.asList("停车缴费", "资源预订", "工作汇报")));
        assertFalse("and only those of its location", texts.contains("别处的服务"));
        assertTrue("the scene the server relates the user to", texts.contains("数谜园科技"));
        assertEquals("the services that the logon starts have run: the system info is kept",
                "core.api-host.example", LocalPreferences.getUserSystemInfo(screens.front()).getContentServer());
        assertTrue("and the push connection fetches the user's messages", stub.calls().contains("/user/fetchPastToRecentMessages"));

        ViewPager tabs = (ViewPager) screens.front().findViewById(R.id.left_main_view_pager);
        tabs.setCurrentItem(1);
        screens.settle(3);
        assertTrue("each activity category lists its own activities: " + screens.texts(),
                screens.texts().containsAll(Arrays.asList("文体活动", "园区羽毛球赛", "讲座培训", "创业政策讲座")));
        // Exactly one occurrence shows that the activity is not listed under more than one
        // category.
        assertEquals(1, Collections.frequency(screens.texts(), "园区羽毛球赛"));
        tabs.setCurrentItem(2);
        screens.settle(3);
        assertTrue(screens.texts().contains("本周五园区消防演练"));
        tabs.setCurrentItem(3);
        screens.settle(3);
        // Page index 3 is the account tab.
        assertTrue("the account tab shows the logged-on user", screens.texts().contains("张三"));
    }
}
