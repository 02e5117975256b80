/*
 * Drives the association screen in its two tab styles and checks how each tab view shows
 * selection. tabs opens the screen through the router and waits for the stub's answer to fill the
 * tab layout. shown folds a tab's title and icon state into one string, and checks on the way that
 * exactly one of the tab's two icons is visible. The test selects the second tab and expects the
 * icons to swap and the pager to follow.
 */
package com.taltevo.android.sdk.widget.zltablayout.tabview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.zltablayout.ZLTabLayout;
import com.taltevo.android.vendor.main.AboutUsActivity;
import com.taltevo.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class TabViewTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The tabs of the association screen of the layout, once the stub has answered for it. */
    private ZLTabLayout tabs(String layoutName) throws InterruptedException {
        // The layoutName query parameter is the only thing that differs between the two calls, so
        // it alone decides which tab view class the layout builds.
        Router.open(Robolectric.setupActivity(AboutUsActivity.class), "zl://association/main?itemLocation=%2Fclubs&layoutName=" + layoutName);
        // Router.open only records a started intent; building FragmentLaunch from that intent is
        // what creates the screen.
        Activity screen = Robolectric.buildActivity(FragmentLaunch.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ZLTabLayout tabs = (ZLTabLayout) screen.findViewById(R.id.custom_tab_layout);
        // Polls at most 50 × 100 ms, about five seconds, until two tabs exist and the second has
        // its BaseTabView; on timeout it returns anyway, so a later getTabAt(1) or cast fails
        // instead.
        for (int wait = 0; wait < 50 && (tabs.getTabCount() < 2 || !(tabs.getTabAt(1).getCustomView() instanceof BaseTabView)); wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return tabs;
    }

    /** The tab's title, and which of its two icons shows. */
    private static String shown(View tab) {
        boolean selectedIcon = tab.findViewById(R.id.iv_icon_selected).getVisibility() == View.VISIBLE;
        // The selected icon being visible must coincide with the plain icon being gone, so a tab
        // showing both icons or neither fails here.
        assertEquals(selectedIcon, tab.findViewById(R.id.iv_icon).getVisibility() == View.GONE);
        return ((TextView) tab.findViewById(R.id.tv_title)).getText() + (selectedIcon ? " selected" : "");
    }

    @Test
    public void theTabsOfALayoutShowTheirItemsInTheLayoutsStyle() throws Exception {
        StubServer.start().reset();
        ZLTabLayout tabs = tabs("IconTabLayout");
        IconTextTabView guide = (IconTextTabView) tabs.getTabAt(0).getCustomView();
        IconTextTabView news = (IconTextTabView) tabs.getTabAt(1).getCustomView();
        assertEquals("社团指南 selected", shown(guide));
        assertEquals("社团动态", shown(news));
        assertTrue(guide.isSelected());

        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("社团指南", shown(guide));
        assertEquals("社团动态 selected", shown(news));
        assertFalse(guide.isSelected());
        // Selecting tab 1 must also move the pager, looked up from the layout's root view, to item
        // 1.
        assertEquals(1, ((ViewPager) ((View) tabs.getParent()).getRootView().findViewById(R.id.pager)).getCurrentItem());

        tabs = tabs("ImageTabLayout");
        assertEquals("社团指南 selected", shown((ImageTextTabView) tabs.getTabAt(0).getCustomView()));
        assertEquals("社团动态", shown((ImageTextTabView) tabs.getTabAt(1).getCustomView()));
    }
}
