/*
 * Opens the association route on a reset stub and checks that its pager has one tab per layout
 * item, with each label shown once. It then pages through every position and checks the fragment
 * class, unwrapping delayed fragments. It also checks that the fragment is added and visible and,
 * where a text is given, that the text shows.
 */
package com.taltevo.android.vendor.modual.associationindex.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.base.UnSupportFragment;
import com.taltevo.android.group.ClubTabFragment;
import com.taltevo.android.vendor.main.fragment.ActivitiesScrollableTabFragment;
import com.taltevo.android.vendor.main.fragment.InfoFlowFragment;
import com.taltevo.android.vendor.main.fragment.LaunchpadFragment;
import com.taltevo.android.vendor.modual.associationindex.adapter.AssociationIndexAdapter;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ResourceDefaultPageFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceListFragment;
import com.taltevo.stub.StartApp;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(AppTestRunner.class)
public class AssociationIndexFragmentTest {

    private final StartApp.Screens screens = new StartApp.Screens();

    @Test
    public void theAssociationPageShowsATabForEachItemOfItsLayoutEachWithItsPart() throws Exception {
        StubServer.start().reset();
        screens.open("association/main");
        screens.settle(3);
        assertTrue(screens.texts().toString(), screens.texts().containsAll(Arrays.asList(
                "协会", "协会活动", "协会圈子", "协会动态", "协会服务", "场地预约", "服务联盟", "协会投票")));
        assertEquals("each tab once", 1, Collections.frequency(screens.texts(), "协会圈子"));

        ViewPager pager = (ViewPager) screens.front().findViewById(R.id.pager);
        AssociationIndexAdapter adapter = (AssociationIndexAdapter) pager.getAdapter();
        // The expected classes follow the pager positions; the last position is the fallback page
        // for an item the app does not support.
        List<Class<?>> parts = Arrays.<Class<?>>asList(ActivitiesScrollableTabFragment.class, ClubTabFragment.class, InfoFlowFragment.class,
                LaunchpadFragment.class, ResourceDefaultPageFragment.class, ServiceAllianceListFragment.class, UnSupportFragment.class);
        // The text each position must show, or null where only the class and visibility are
        // checked.
        List<String> shown = Arrays.asList("园区羽毛球赛", null, "本周五园区消防演练", "停车缴费", null, null, "当前版本暂不支持此功能");
        // Equal counts make sure no tab is missing or added beyond the expected parts.
        assertEquals(parts.size(), adapter.getCount());
        for (int i = 0; i < parts.size(); i++) {
            // Each page is made current and settled before its check, since a ViewPager only
            // creates pages near the current one.
            pager.setCurrentItem(i);
            screens.settle(2);
            Fragment page = adapter.getItem(i);
            // A FragmentDelayer page wraps the real part, which getFragment returns; any other
            // page is the part itself.
            Fragment part = page instanceof FragmentDelayer ? ((FragmentDelayer) page).getFragment() : page;
            assertEquals(parts.get(i), part.getClass());
            assertTrue(part.getClass().getSimpleName(), part.isAdded() && part.getView() != null && part.getView().isShown());
            if (shown.get(i) != null) {
                assertTrue(shown.get(i) + " in " + screens.texts(), screens.texts().contains(shown.get(i)));
            }
        }
    }
}
