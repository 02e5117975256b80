/*
 * Sends several request classes that no screen uses through Recorder.run against a freshly reset
 * stub, after StartedServices.logOn. Each answer is checked against the stub's records: the scenes
 * of community 100, community 200 together with its EntityCache entry, a new invitation code, the
 * recipient list, and verify-and-logon with a wrong code and then the right one. Recorder.run is
 * given false only for the call that is expected to fail, whose recorded events are then searched
 * for the error.
 */
package com.taltevo.android.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.StubRecords;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.community.GetCommunityRequest;
import com.taltevo.android.rest.scene.ListUserRelateScenesByCommunityIdRequest;
import com.taltevo.android.rest.user.CreateInvitationCodeRequest;
import com.taltevo.android.rest.user.ListRecipientRequest;
import com.taltevo.android.rest.user.VerifyAndLogonRequest;
import com.taltevo.android.services.StartedServices;
import com.taltevo.android.volley.vendor.RestRequestBaseTest.Recorder;
import com.taltevo.rest.community.GetCommunityByIdCommand;
import com.taltevo.rest.community.GetRestResponse;
import com.taltevo.rest.ui.user.ListUserRelateScenesByCommunityId;
import com.taltevo.rest.ui.user.SceneDTO;
import com.taltevo.rest.ui.user.UserListUserRelatedScenesRestResponse;
import com.taltevo.rest.user.CreateInvitationCodeRestResponse;
import com.taltevo.rest.user.CreateInvitationCommand;
import com.taltevo.rest.user.ListRecipientCommand;
import com.taltevo.rest.user.ListRecipientRestResponse;
import com.taltevo.rest.user.UserCurrentEntityType;
import com.taltevo.rest.user.VerifyAndLogonCommand;
import com.taltevo.rest.user.VerifyAndLogonRestResponse;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The public calls of the request layer that no screen makes, sent as a caller would.
 */
@RunWith(AppTestRunner.class)
public class RequestLayerCallsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theServerAnswersEachFromItsRecords() throws Exception {
        StubServer.start().reset();
        StartedServices.logOn();

        ListUserRelateScenesByCommunityId byCommunity = new ListUserRelateScenesByCommunityId();
        byCommunity.setCommunityId(100L);
        List<String> names = new ArrayList<>();
        // Each response is cast to its concrete type before reading, because Recorder keeps it as
        // the base response.
        for (SceneDTO scene : ((UserListUserRelatedScenesRestResponse) Recorder.run(new ListUserRelateScenesByCommunityIdRequest(context, byCommunity), true).response).getResponse()) {
            names.add(scene.getName());
        }
        // The names must come back in this order, not just as a set.
        assertEquals("the user's scenes in that community", Arrays.asList("数谜园科技", "数谜园设计"), names);

        GetCommunityByIdCommand community = new GetCommunityByIdCommand();
        community.setId(200L);
        assertEquals("数谜家园", ((GetRestResponse) Recorder.run(new GetCommunityRequest(context, community), true).response).getResponse().getName());
        // The cache entry may land after Recorder.run has returned, so this polls at most 100
        // times, 50 ms apart, before asserting it.
        for (int i = 0; i < 100 && EntityCache.get(context, UserCurrentEntityType.COMMUNITY.getCode(), 200L) == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull("and it is cached", EntityCache.get(context, UserCurrentEntityType.COMMUNITY.getCode(), 200L));

        // An empty command is enough; the response body is the new code as a string.
        String code = ((CreateInvitationCodeRestResponse) Recorder.run(new CreateInvitationCodeRequest(context, new CreateInvitationCommand()), true).response).getResponse();
        // The code returned must be the id of exactly one new invitation record, and user 1 must
        // own exactly one record.
        assertEquals("the code is the server's new record", 1, StubRecords.where("invitationCodes", "id", code).size());
        assertEquals(1, StubRecords.where("invitationCodes", "userId", 1).size());

        assertEquals("赵六", ((ListRecipientRestResponse) Recorder.run(new ListRecipientRequest(context, new ListRecipientCommand()), true).response).getResponse().get(0).getNickName());

        VerifyAndLogonCommand wrong = verifyAndLogon("135790");
        // The code "135790" is refused, and the recorded events carry error 10002.
        assertTrue(Recorder.run(new VerifyAndLogonRequest(context, wrong), false).events.toString().contains("error 10002"));
        VerifyAndLogonRequest verify = new VerifyAndLogonRequest(context, verifyAndLogon("246810"));
        verify.cache("13800000021", null);
        assertEquals(21L, (long) ((VerifyAndLogonRestResponse) Recorder.run(verify, true).response).getResponse().getUserId());
        // The successful verify-and-logon replaces the session that StartedServices.logOn set up,
        // so the saved uid becomes 21.
        assertEquals("the session is now the verified user's", 21L, LocalPreferences.getUid(context));
    }

    /**
     * Builds a verify-and-logon command for 13800000021 in region 86 with the given code.
     */
    private static VerifyAndLogonCommand verifyAndLogon(String code) {
        VerifyAndLogonCommand cmd = new VerifyAndLogonCommand();
        cmd.setRegionCode("86");
        cmd.setUserIdentifier("13800000021");
        cmd.setVerificationCode(code);
        return cmd;
    }
}
