/*
 * Logs on with a real LogonRequest, then sends the set and get video-info requests with empty
 * commands the way a caller would. For each request it checks the recorded sequence RUNNING, DONE,
 * complete, checks that the response has the request's own response class, and checks that the
 * matching stub path was called.
 */
package com.taltevo.android.rest.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.tools.EncryptUtils;
import com.taltevo.android.volley.vendor.RestRequestBaseTest.Recorder;
import com.taltevo.rest.activity.GetActivityVideoInfoCommand;
import com.taltevo.rest.activity.GetActivityVideoInfoRestResponse;
import com.taltevo.rest.activity.SetActivityVideoInfoCommand;
import com.taltevo.rest.activity.SetActivityVideoInfoRestResponse;
import com.taltevo.rest.user.LogonCommand;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class ActivityVideoInfoRequestTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theVideoInfoOfTheUserIsSetAndGotAsACallerSendsThem() throws Exception {
        StubServer stub = StubServer.start();
        stub.reset();
        LogonCommand logon = new LogonCommand();
        logon.setUserIdentifier("13800000001");
        logon.setPassword(EncryptUtils.digestSHA256("123456"));
        logon.setNamespaceId(999946);
        logon.setRegionCode("86");
        // Logs on first, because the two calls below are made as that logged-on user.
        Recorder.run(new LogonRequest(app, logon), true);

        Recorder set = Recorder.run(new SetActivityVideoInfoRequest(app, new SetActivityVideoInfoCommand()), true);
        Recorder get = Recorder.run(new GetActivityVideoInfoRequest(app, new GetActivityVideoInfoCommand()), true);

        // The events are the two state changes followed by the complete callback, in exactly this
        // order; an error or a missing state would change the list.
        assertEquals(Arrays.asList("RUNNING", "DONE", "complete"), set.events);
        assertEquals(SetActivityVideoInfoRestResponse.class, set.response.getClass());
        assertEquals(Arrays.asList("RUNNING", "DONE", "complete"), get.events);
        assertEquals(GetActivityVideoInfoRestResponse.class, get.response.getClass());
        // The assert message prints the whole call log, so a failure shows which paths were
        // reached.
        assertTrue(stub.calls().toString(), stub.calls().containsAll(Arrays.asList("/activity/setActivityVideoInfo", "/activity/getActivityVideoInfo")));
    }
}
