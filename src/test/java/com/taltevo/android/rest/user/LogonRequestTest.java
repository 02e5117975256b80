/*
 * Logs on through LogonRequest against a reset stub and checks what it leaves behind: the state
 * sequence RUNNING, DONE, complete, uid 1, the account, and a session id. That session id must be
 * non-empty and equal to the login token saved in LocalPreferences.
 */
package com.taltevo.android.rest.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.tools.EncryptUtils;
import com.taltevo.android.volley.vendor.RestRequestBaseTest.Recorder;
import com.taltevo.rest.user.LogonCommand;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import com.taltevo.android.AppTestRunner;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class LogonRequestTest {

    @Test
    public void aLogonSavesTheUserAndTheSessionTheServerHandsOut() throws Exception {
        StubServer.start().reset();
        Context context = RuntimeEnvironment.getApplication();
        LogonCommand cmd = new LogonCommand();
        cmd.setUserIdentifier("13800000001");
        cmd.setPassword(EncryptUtils.digestSHA256("123456"));
        cmd.setNamespaceId(999946);
        cmd.setRegionCode("86");

        // true tells Recorder that success is expected.
        Recorder recorder = Recorder.run(new LogonRequest(context, cmd), true);

        assertEquals(Arrays.asList("RUNNING", "DONE", "complete"), recorder.events);
        assertEquals(1L, LocalPreferences.getUid(context));
        assertEquals("13800000001", LocalPreferences.getAccount(context));
        // The session id is read from SharedPreferenceManager and compared with the token in
        // LocalPreferences, so both stores must hold the same value.
        String session = SharedPreferenceManager.getSessionId(context);
        assertFalse(session == null || session.isEmpty());
        assertEquals("the session is the token the logon saved",
                session, LocalPreferences.getString(context, "pref_key_login_token", null));
    }
}
