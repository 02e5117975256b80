/*
 * Checks that starting a logon forgets the saved session at once, and that a rejected logon leaves
 * no user id and no token but keeps the account. send drives one LogonRequest through
 * RestRequestManager the way screens do and pumps the Robolectric main looper until the callback
 * reports an outcome.
 */
package com.taltevo.android.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.tools.EncryptUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.LogonCommand;
import com.taltevo.rest.user.LogonCommandResponse;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class LocalPreferencesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aFailedLogonLeavesNobodyLoggedOnButKeepsTheAccount() throws Exception {
        StubServer.start().reset();
        LogonCommandResponse logged = new LogonCommandResponse();
        logged.setUserId(1L);
        logged.setLoginToken("session-1");
        // as the last logon saved it
        LocalPreferences.logonSuccess(app, "86", "13800000001", logged);
        assertTrue(LocalPreferences.isLoggedIn(app));

        // Only the LogonRequest is constructed here, nothing is sent yet, and the next assert
        // shows that construction alone already clears the logged-on state.
        LogonRequest wrong = new LogonRequest(app, command("654321"));
        assertFalse("a logon first forgets the last one", LocalPreferences.isLoggedIn(app));
        // The stub answers this password with an error, so onRestError runs and send returns
        // false.
        assertFalse(send(wrong));
        // A uid of 0 stands for no user.
        assertEquals(0L, LocalPreferences.getUid(app));
        assertNull(LocalPreferences.getString(app, "pref_key_login_token", null));
        assertEquals("the account stays to fill the logon screen", "13800000001", LocalPreferences.getAccount(app));
    }

    /**
     * Builds a logon command for the stub's phone account in namespace 999946 and region 86. The
     * password is sent as its SHA-256 digest, not as plain text.
     */
    private static LogonCommand command(String password) {
        LogonCommand cmd = new LogonCommand();
        cmd.setUserIdentifier("13800000001");
        cmd.setPassword(EncryptUtils.digestSHA256(password));
        cmd.setNamespaceId(999946);
        cmd.setRegionCode("86");
        return cmd;
    }

    /** Sends the request as the screens do and runs the main looper until it is answered. */
    private boolean send(LogonRequest request) throws InterruptedException {
        // A one-slot array lets the anonymous callback hand back a result. null means no answer
        // yet, true means complete and false means error.
        final Boolean[] ok = new Boolean[1];
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                ok[0] = true;
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
                ok[0] = false;
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        RestRequestManager.addRequest(request.call(), this);
        // Polls at most 100 times. Each round advances the main looper 100 ms and sleeps 50 ms of
        // real time, so the answer has about 5 seconds of wall time to arrive.
        for (int i = 0; i < 100 && ok[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // If no answer came within the rounds, ok[0] is still null and unboxing it to boolean
        // throws a NullPointerException.
        return ok[0];
    }
}
