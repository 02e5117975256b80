/*
 * Opens a company's page from the address list and checks its title, name and approved status. It
 * then leaves the company through the menu and confirms, after which the page finishes and the
 * membership record with id 10 is gone from the StubServer records. A second test only checks the
 * title and hint of the member-application route.
 */
package com.taltevo.android.enterprise.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.R;
import com.taltevo.android.StubRecords;
import com.taltevo.android.Views;
import com.taltevo.stub.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class EnterpriseDetailFragmentTest {

    @Test
    public void theCompanysPageShowsItAndLeavingItEndsTheMembership() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        screens.open("address/list");
        Views.await(screens, "数谜园科技");
        LoggedOn.click(screens.front(), "数谜园科技");
        screens.settle(1);

        Activity page = screens.front();
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList(
                page.getString(R.string.title_enterprise_info), "数谜园科技", "数谜园", page.getString(R.string.enterprise_status_passed))));
        // User 1 starts with two orgMembers records. The later check looks the record up by id 10,
        // not by user, so this count only shows the user belonged to something before leaving.
        assertEquals(2, StubRecords.where("orgMembers", "userId", 1).size());
        // The menu item with this id is what starts leaving, going by the asserts after it.
        // confirm answers the dialog it raises, and the page finishing is the result checked.
        LoggedOn.clickMenu(page, R.id.menu_option_enterprise_certify);
        LoggedOn.confirm();
        screens.settle(2);

        assertTrue(page.isFinishing());
        assertTrue("the user is no member of the company any more", StubRecords.where("orgMembers", "id", 10).isEmpty());
    }

    @Test
    public void theMemberApplicationsRouteSaysWhatItCanDo() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        screens.open("enterprise/member-apply");
        screens.settle(1);
        Activity front = screens.front();
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList(
                front.getString(R.string.enterprise_member_apply_title), front.getString(R.string.enterprise_member_apply_hint))));
    }
}
