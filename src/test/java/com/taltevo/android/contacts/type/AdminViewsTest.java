/*
 * Robolectric tests of the contact pickers that add and hand over super admins, run on a logged-on
 * app against a stub server. Each test opens a picker from the front screen, lets the screens
 * settle, taps names by their text, and then checks the superAdmins records that the stub kept.
 */
package com.taltevo.android.contacts.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taltevo.android.AppTestRunner;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.R;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(AppTestRunner.class)
public class AdminViewsTest {

    @Test
    public void anAddedAdminIsKeptAndTheAdminsStayChosen() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        SuperAdminAddView.actionMultiChooseContacts(screens.front(), 1, Collections.singletonList("13800000001"), false);
        screens.settle(3);

        Activity picker = screens.front();
        // a confirm with nobody chosen sends nothing and leaves the adding open
        LoggedOn.click(picker, "添加");
        screens.settle(1);
        LoggedOn.click(picker, "张三");
        LoggedOn.click(picker, "李四");
        // After both taps the button reads 添加(1), showing that one new contact is chosen.
        LoggedOn.click(picker, "添加(1)");
        screens.settle(2);

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(picker).getResultCode());
        JsonArray admins = StubServer.start().records("superAdmins");
        // The stub now holds the earlier admin and the added one, so the new one is second, with
        // organization 10.
        assertEquals(2, admins.size());
        JsonObject added = admins.get(1).getAsJsonObject();
        assertEquals("13800000002", added.get("contactToken").getAsString());
        assertEquals(10, added.get("organizationId").getAsLong());
    }

    @Test
    public void theSuperAdminIsHandedToTheContactTapped() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        TransferSuperAdminView.actionClickChooseContacts(screens.front(), null, 2);
        screens.settle(3);

        Activity picker = screens.front();
        LoggedOn.click(picker, "李四");
        // The handover is confirmed in a dialog, by its 移交 button.
        LoggedOn.clickInDialog("移交");
        screens.settle(2);

        assertTrue(picker.isFinishing());
        assertEquals("移交成功", ShadowToast.getTextOfLatestToast());
        // The handover replaces the first record's contact with the one tapped, both its token and
        // its name.
        JsonObject admin = StubServer.start().records("superAdmins").get(0).getAsJsonObject();
        assertEquals("13800000002", admin.get("contactToken").getAsString());
        assertEquals("李四", admin.get("contactName").getAsString());
    }
}
