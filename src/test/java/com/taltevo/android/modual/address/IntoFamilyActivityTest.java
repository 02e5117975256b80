/*
 * Walks the family route with familyId 21. Its screen shows the family, and applying to join
 * closes that screen and leaves a pending membership in the stub records. The address list then
 * shows the pending address, and a row's members button opens the member count. The member-apply
 * route ends on its handler fragment. Each step waits on a visible text or state through
 * Views.await before asserting, because the screens fill in after their requests answer.
 */
package com.taltevo.android.modual.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.StubRecords;
import com.taltevo.android.Views;
import com.taltevo.android.family.FamilyMemberApplyHandleFragment;
import com.taltevo.android.modual.address.fragment.AllAddressFragment;
import com.taltevo.android.services.StartedServices;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class IntoFamilyActivityTest {

    @Test
    public void theFamilyRouteShowsTheFamilyToApplyToJoinAndTheApplicationWaits() throws Exception {
        StubServer.start().reset();
        StartedServices.logOn();
        StartApp.Screens screens = new StartApp.Screens();
        screens.open("family/d?familyId=21");
        Views.await(screens, "数谜湾");
        Activity family = screens.front();
        assertEquals(IntoFamilyActivity.class, family.getClass());
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("数谜湾", "2人", "申请加入公寓")));

        Views.tap(family.getWindow().getDecorView(), "申请加入公寓");
        // Finishing is the sign that the application request has come back.
        Views.await(screens, family::isFinishing);
        assertTrue(family.isFinishing());
        // Only family 21 with membershipStatus 1 is counted, so the user's other families cannot
        // change the expected count of one.
        assertEquals("the user's application waits", 1, StubRecords.where("families", "userId", 1).stream()
                .filter(f -> f.get("id").getAsInt() == 21 && f.get("membershipStatus").getAsInt() == 1).count());
        // the address list, where it shows, opens in its place
        assertEquals(AllAddressFragment.class, ((FragmentActivity) screens.front()).getSupportFragmentManager().findFragmentById(android.R.id.content).getClass());
        Views.await(screens, "数谜湾 5栋-501");
        // Views.row narrows the texts to that address's row, proving the status label belongs to
        // it and not to a neighbouring row.
        assertTrue(Views.texts(Views.row(screens.front().getWindow().getDecorView(), "数谜湾 5栋-501")).contains("审核中"));

        // its members, from the list
        Views.tap(Views.row(screens.front().getWindow().getDecorView(), "数谜家园 1栋-101"), "成员");
        Views.await(screens, "共3位成员");
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("数谜家园 1栋-101", "1栋-101", "共3位成员")));

        screens.open("family/member-apply");
        // Gives the route one round to bring its screen to the front before the fragment is looked
        // up.
        screens.settle(1);
        assertEquals(FamilyMemberApplyHandleFragment.class, ((FragmentActivity) screens.front()).getSupportFragmentManager().findFragmentById(android.R.id.content).getClass());
    }
}
