/*
 * Opens the park hot-line route logged on and checks that it lists only the community's lines. It
 * then taps one row and expects a dial intent carrying that row's number. It ends by opening the
 * enterprises and map routes and checking that each lands on its screen with its title.
 */
package com.taltevo.android.modual.hotlines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.vendor.modual.Taps;
import com.taltevo.android.vendor.modual.communityenterprise.CommunityEnterprisesActivity;
import com.taltevo.android.vendor.modual.communitymap.activity.CommunityMapActivity;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;

@RunWith(AppTestRunner.class)
public class HotlinesActivityTest {

    @Test
    public void theHotLinesAreTheCommunitysAndATapDialsOneAndTheParksOtherScreensOpen() throws Exception {
        StubServer.start().reset();
        StartApp.Screens screens = new StartApp.Screens();
        Taps.logOn(screens);

        screens.open("park-service/hot-line");
        screens.settle(2);
        assertEquals(HotlinesActivity.class, screens.front().getClass());
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList("物业服务中心  0755-86000001", "园区安保  0755-86000110")));
        // This entry must be left out of the list.
        assertFalse(screens.texts().contains("别处的热线  0755-86000999"));

        View row = Taps.find(screens.front().getWindow().getDecorView(), "园区安保  0755-86000110");
        ListView list = (ListView) row.getParent();
        // performItemClick runs the list's item listener as a real tap would, with the row's
        // position and an id of 0.
        list.performItemClick(row, list.getPositionForView(row), 0);
        // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
        Intent dial = shadowOf(screens.front().getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0755-86000110", dial.getDataString());

        screens.open("park-service/enterprises");
        assertEquals(CommunityEnterprisesActivity.class, screens.front().getClass());
        assertTrue(screens.texts().contains("园区企业"));
        screens.open("community-map/main");
        assertEquals(CommunityMapActivity.class, screens.front().getClass());
        assertTrue(screens.texts().contains("园区地图"));
    }
}
