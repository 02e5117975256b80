/*
 * Runs four group requests in sequence, each with an empty command, and checks both their answers
 * and the stub's records. The steps build on one another: the admin status is read before and
 * after resigning, and revoking a member changes the stored group.
 */
package com.taltevo.android.rest.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.volley.vendor.RestRequestBaseTest.Recorder;
import com.taltevo.rest.LongRestResponse;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.group.GetAdminRoleStatusCommand;
import com.taltevo.rest.group.ListGroupCategoriesCommand;
import com.taltevo.rest.group.ResignAdminRoleCommand;
import com.taltevo.rest.group.RevokeGroupMemberCommand;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The group calls that no screen makes, sent as a caller would; their commands carry nothing.
 */
@RunWith(AppTestRunner.class)
public class GroupCallsTest {

    @Test
    public void theStubAnswersTheAdminRoleCategoriesAndRevocationCalls() throws Exception {
        // Called for its effect of setting up a logged-on app; its return value is not used.
        LoggedOn.screens();
        Application app = RuntimeEnvironment.getApplication();
        // No reset follows, so the records checked below are the ones in place after
        // LoggedOn.screens().
        StubServer stub = StubServer.start();

        Recorder status = Recorder.run(new GetAdminRoleStatusRequest(app, new GetAdminRoleStatusCommand()), true);
        // Before resigning, the admin status is 3. The recorded events go into the failure
        // message.
        assertEquals(status.events.toString(), Long.valueOf(3), ((LongRestResponse) status.response).getResponse());
        Recorder categories = Recorder.run(new ListGroupCategoriesRequest(app, new ListGroupCategoriesCommand()), true);
        // Error code 200 marks a successful answer.
        assertEquals(Integer.valueOf(200), categories.response.getErrorCode());

        Recorder resign = Recorder.run(new ResignAdminRoleRequest(app, new ResignAdminRoleCommand()), true);
        assertEquals(resign.events.toString(), Integer.valueOf(200), resign.response.getErrorCode());
        // Resigning removes the only admin-role record, so asking for the status again returns a
        // null body.
        assertEquals(0, stub.records("groupAdminRoles").size());
        assertNull(((LongRestResponse) Recorder.run(new GetAdminRoleStatusRequest(app, new GetAdminRoleStatusCommand()), true).response).getResponse());

        Recorder revoke = Recorder.run(new RevokeMemberRequest(app, new RevokeGroupMemberCommand()), true);
        // Revoking returns the group's name, and afterwards the stored group keeps only member 2.
        assertEquals(revoke.events.toString(), "羽毛球俱乐部", ((StringRestResponse) revoke.response).getResponse());
        assertEquals("[2]", stub.records("groups").get(0).getAsJsonObject().get("memberIds").toString());
    }
}
