package com.taltevo.android.vendor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import com.taltevo.android.AppTestRunner;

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
        Activity logon = screens.front();
        assertEquals(LogonActivity.class, logon.getClass());

        ((EditText) logon.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) logon.findViewById(R.id.et_password)).setText("123456");
        logon.findViewById(R.id.btn_sign_in).performClick();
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
