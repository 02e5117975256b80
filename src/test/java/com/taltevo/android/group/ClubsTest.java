/*
 * Checks which groups the two club screens show. The associations page's second tab lists only the
 * clubs the user joined, and the public-clubs route lists every club but no private groups or
 * unions. The pager helper finds the tab pager anywhere in the window, so the test need not know
 * its id.
 */
package com.taltevo.android.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.stub.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.List;

@RunWith(AppTestRunner.class)
public class ClubsTest {

    /**
     * Depth-first search returning the first ViewPager met, or null when the tree has none; the
     * caller below uses the result directly, so a missing pager throws NullPointerException there.
     */
    private static ViewPager pager(android.view.View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ViewPager found = pager(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theAssociationsClubTabShowsTheClubsJoined() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        screens.open("association/main");
        screens.settle(3);
        // Index 1 selects the second page, where the joined clubs are listed.
        pager(screens.front().getWindow().getDecorView()).setCurrentItem(1);
        screens.settle(2);

        List<String> texts = screens.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("协会圈子", "羽毛球俱乐部")));
        assertFalse("a club the user has not joined", texts.contains("摄影俱乐部"));
    }

    @Test
    public void theRouteToThePublicClubsListsThemAll() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        screens.open("group/list-all-public?displayName=全部俱乐部");
        screens.settle(2);

        assertEquals(FragmentLaunch.class, screens.front().getClass());
        List<String> texts = screens.texts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("羽毛球俱乐部", "摄影俱乐部")));
        assertFalse("private groups and unions are no clubs", texts.contains("项目群") || texts.contains("园区联合工会"));
    }
}
