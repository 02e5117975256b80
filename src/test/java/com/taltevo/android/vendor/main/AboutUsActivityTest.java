/*
 * Starts from the logged-on main screen and moves the tab pager to its fourth page. It then opens
 * the settings through the menu, goes to the about page and taps the user agreement link. Finally
 * it checks that a browser screen comes to the front and that its web view last loaded the
 * agreement page.
 */
package com.taltevo.android.vendor.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.LoggedOn;
import com.taltevo.android.R;
import com.taltevo.android.Views;
import com.taltevo.android.browser.ui.WebViewActivity;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.stub.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class AboutUsActivityTest {

    @Test
    public void theAgreementOfTheSettingsAboutPageOpensInTheBrowser() throws Exception {
        StartApp.Screens screens = LoggedOn.screens();
        ((ViewPager) screens.front().findViewById(R.id.left_main_view_pager)).setCurrentItem(3);
        screens.settle(2);
        LoggedOn.clickMenu(screens.front(), R.id.menu_settings);
        Views.await(screens, "关于我们");
        LoggedOn.click(screens.front(), "关于我们");
        Views.await(screens, "《ShuMiYuanPark用户协议》");
        LoggedOn.click(screens.front(), "《ShuMiYuanPark用户协议》");
        Views.await(screens, () -> screens.front() instanceof WebViewActivity);

        // The web view is reached through the fragment the browser screen holds in its content
        // frame, so a change in where it places that fragment breaks this lookup.
        WebView page = ((WebViewFragment) ((WebViewActivity) screens.front()).getSupportFragmentManager()
                .findFragmentById(android.R.id.content)).getWebView();
        assertEquals("https://core.api-host.example/web/agreement.html", shadowOf(page).getLastLoadedUrl());
    }
}
