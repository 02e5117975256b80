/*
 * Tests of the REST request base against the stub server. Recorder is the callback: it logs state
 * changes, completions and errors in the order they come. Recorder.run queues a request and pumps
 * the main looper until an answer or an error arrives. The tests cover an error reaching the
 * callback and the toast, the logon's session going with the next request, a request cancelled
 * before its answer, a GET command sent in the query string, and the contact cache written by a
 * list request.
 */
package com.taltevo.android.volley.vendor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.taltevo.android.cache.ContactCache;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.contacts.widget.module.Contact;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.contact.ListContactsByEnterpriseIdRequest;
import com.taltevo.android.rest.user.GetUserInfoRequest;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.tools.EncryptUtils;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.enterprise.EnterpriseContactDTO;
import com.taltevo.rest.enterprise.ListContactsByEnterpriseIdCommand;
import com.taltevo.rest.enterprise.ListContactsByEnterpriseIdRestResponse;
import com.taltevo.rest.user.GetUserInfoRestResponse;
import com.taltevo.rest.user.LogonCommand;
import com.taltevo.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import com.taltevo.android.AppTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(AppTestRunner.class)
public class RestRequestBaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Resetting before each test clears what an earlier test left on the server, such as a
        // logged-on session.
        StubServer.start().reset();
    }

    @Test
    public void anErrorAnswerReachesOnRestErrorWithTheServersCodeAndDescription() throws Exception {
        // A wrong password, with handled set to false, so the request base itself must show the
        // error.
        Recorder recorder = Recorder.run(new LogonRequest(context, logon("654321")), false);

        // The state goes to QUIT before onRestError is called, and the event carries the server's
        // own code and description.
        assertEquals(Arrays.asList("RUNNING", "QUIT", "error 10002 用户名或密码错误"), recorder.events);
        // The toast appears because the recorder returned false from onRestError.
        assertEquals("an error the callback leaves is shown", "用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(LocalPreferences.isLoggedIn(context));
    }

    @Test
    public void theSessionOfTheLogonIsSentWithTheNextRequest() throws Exception {
        // This logon must succeed first, because GetUserInfoRequest only gets the user when it
        // carries the session from that logon.
        Recorder.run(new LogonRequest(context, logon("123456")), true);
        Recorder recorder = Recorder.run(new GetUserInfoRequest(context), true);

        // DONE is reported before onRestComplete, which is why "complete" comes last.
        assertEquals("the server knows who asks", Arrays.asList("RUNNING", "DONE", "complete"), recorder.events);
        assertEquals("张三", ((GetUserInfoRestResponse) recorder.response).getResponse().getNickName());
        // The answer is also written to the user cache, not only handed to the callback.
        assertEquals("张三", UserCacheSupport.get(context).getNickName());
    }

    @Test
    public void aRequestCancelledBeforeItsAnswerQuitsAndGetsNoAnswer() throws Exception {
        Recorder recorder = new Recorder();
        GetUserInfoRequest request = new GetUserInfoRequest(context);
        request.setRestCallback(recorder);
        Object owner = new Object();
        // The request is queued under a plain owner object and cancelled through that owner before
        // the looper has run at all.
        RestRequestManager.addRequest(request.call(), owner);
        RestRequestManager.cancelAll(owner);
        // Twenty rounds of 100 ms looper time plus 50 ms of real sleep give a late answer about a
        // second to show up, so the absence of "complete" means something.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        assertEquals(Arrays.asList("RUNNING", "QUIT"), recorder.events);
    }

    @Test
    public void aGetRequestSendsItsCommandInTheQueryString() throws Exception {
        ListContactsByEnterpriseIdCommand cmd = new ListContactsByEnterpriseIdCommand();
        cmd.setEnterpriseId(10L);
        ListContactsByEnterpriseIdRequest request = new ListContactsByEnterpriseIdRequest(context, cmd);
        Recorder recorder = Recorder.run(request, true);

        List<String> names = new ArrayList<>();
        for (EnterpriseContactDTO contact : ((ListContactsByEnterpriseIdRestResponse) recorder.response).getResponse().getContacts()) {
            names.add(contact.getName());
        }
        // Only enterprise 10's contacts come back, in the order the server sends them.
        assertEquals("only the contacts of the enterprise asked for", Arrays.asList("李四", "张三", "赵六"), names);
        // and the request keeps them in the contact cache under its api key
        Map<String, List<Contact>> cached = null;
        // The cache is written after the callback and not on the test thread, so this polls up to
        // 100 times 50 ms, that is five seconds. If no map ever appears, cached stays null and the
        // next line throws, which fails the test.
        for (int i = 0; i < 100 && cached == null; i++) {
            Thread.sleep(50);
            cached = ContactCache.getDataMap(context, request.getApiKey());
        }
        List<String> cachedNames = new ArrayList<>();
        // The cached contacts are grouped by key, and these ones are all under "#".
        for (Contact contact : cached.get("#")) {
            cachedNames.add(contact.getDisplayName());
        }
        assertTrue(cachedNames.containsAll(names));
    }

    /**
     * The password is sent as its SHA-256 digest. In these tests "123456" is accepted and "654321"
     * is refused.
     */
    private static LogonCommand logon(String password) {
        LogonCommand cmd = new LogonCommand();
        cmd.setUserIdentifier("13800000001");
        cmd.setPassword(EncryptUtils.digestSHA256(password));
        cmd.setNamespaceId(999946);
        cmd.setRegionCode("86");
        return cmd;
    }

    /** Records what a request's callback is told, in order. */
    public static class Recorder implements RestCallback {
        /**
         * In order: the RestState names, then "complete" or "error <code> <description>".
         */
        public final List<String> events = new ArrayList<>();
        public RestResponseBase response;
        /**
         * Returned from onRestError; false leaves the error for the request base to show, as the
         * first test checks.
         */
        private final boolean handled;

        public Recorder() {
            // The public constructor handles errors itself, for tests that queue their request by
            // hand, like the cancel test.
            this(true);
        }

        private Recorder(boolean handled) {
            this.handled = handled;
        }

        /** Queues the request and runs the main looper until its answer or error has arrived. */
        public static Recorder run(RestRequestBase request, boolean handled) throws InterruptedException {
            Recorder recorder = new Recorder(handled);
            request.setRestCallback(recorder);
            RestRequestManager.addRequest(request.call(), recorder);
            long end = System.currentTimeMillis() + 15000;
            while (recorder.response == null && !recorder.events.toString().contains("error")
                    && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // idleFor runs the callbacks posted to the main looper, and the real sleep gives
                // the request's worker thread time to answer.
                Thread.sleep(20);
            }
            return recorder;
        }

        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            events.add("complete");
            this.response = response;
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
            events.add("error " + errorCode + " " + errorDescription);
            return handled;
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            events.add(state.name());
        }
    }
}
