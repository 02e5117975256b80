package com.taltevo.android.vendor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    @Test
    public void theLauncherLogsOnAndShowsTheTabsWithWhatTheServerHolds() throws Exception {
        StubServer stub = StubServer.start();
        stub.reset();
        StartApp.Screens screens = new StartApp.Screens();
        screens.open("");
        screens.settle(2);
        assertEquals(LogonActivity.class, screens.front().getClass());

        screens.logOn("13800000001", "123456");
        screens.settle(6);

        assertEquals(MainActivity.class, screens.front().getClass());
        List<String> texts = screens.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("首页", "活动", "信息流", "我的")));
        assertTrue("the launch pad shows the items the server holds for it: " + texts,
                texts.containsAll(Arrays.asList("停车缴费", "资源预订", "工作汇报")));
        assertFalse("and only those of its location", texts.contains("别处的服务"));
        assertTrue("the scene the server relates the user to", texts.contains("数谜园科技"));
    }
}
