/*
 * Hosts one WebViewFragment in the content area and connects it to the action bar. onCreate adds
 * the fragment only on a fresh start, finds the restored one otherwise, and then makes the bar
 * transparent. The public bar and menu methods end in invalidateOptionsMenu where needed, so
 * onCreateOptionsMenu rebuilds the menu through MenuController. Back presses and the request codes
 * of this package go to the page first.
 */
package com.taltevo.android.browser.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.TypedValue;
import android.view.Menu;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.navigator.MenuConfig;
import com.taltevo.android.browser.navigator.MenuController;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.events.webview.JsCallbackEvent;
import com.taltevo.android.events.webview.WebViewChooseFileResultEvent;
import com.taltevo.rest.common.TrueOrFalseFlag;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the URL given under UrlHandler.KEY_URL in a WebViewFragment, with the menu the page
 * configures and a navigator bar that is transparent at the top of the page and opaque once it is
 * scrolled.
 */
public class WebViewActivity extends BaseFragmentActivity {

    /**
     * Either the fragment created in onCreate or the one the fragment manager restored; it is null
     * if none was restored.
     */
    private WebViewFragment mWebViewFragment;
    private MenuController mMenuController;
    /**
     * When false, onCreateOptionsMenu adds no page items, leaving only what the base class adds.
     */
    private boolean mMenuVisible = true;
    private ColorDrawable mNavigatorBackground;
    /**
     * -1 is never a valid alpha, so the first updateNavigatorByAlpha call always applies. It also
     * makes a first call with 0 count as a change to transparent.
     */
    private int mNavigatorAlpha = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMenuController = new MenuController(this);

        // A restored activity already has its fragment in android.R.id.content. Creating one again
        // would replace the restored page and lose its state.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String url = intent.getStringExtra(UrlHandler.KEY_URL);
            byte declareFlag = intent.getByteExtra(UrlHandler.KEY_DECLARE_FLAG, TrueOrFalseFlag.FALSE.getCode());
            // Only the factory with the declare flag can show the disclaimer, and that one takes
            // no display name.
            if (declareFlag == TrueOrFalseFlag.TRUE.getCode()) {
                mWebViewFragment = WebViewFragment.newInstance(url, null, false, true, declareFlag);
            } else {
                mWebViewFragment = WebViewFragment.newInstance(url, null, false, intent.getStringExtra("displayName"));
            }
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mWebViewFragment).commit();
        } else {
            mWebViewFragment = (WebViewFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }

        // Runs after the fragment is set up so the bar starts transparent; with no action bar it
        // does nothing.
        updateNavigatorByAlpha(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (mMenuVisible) {
            mMenuController.createOptionsMenu(menu);
        }
        // Returns true even when the page items are hidden, so the menu still shows whatever the
        // base class added.
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        if (menu != null) {
            mMenuController.onMenuOpened(menu);
        }
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * The page's own back handling comes first, then its history.
     */
    @Override
    public void onBackPressed() {
        // The intercept check comes first and canGoBack is asked only when it is false. The
        // activity closes only when both return false.
        if (mWebViewFragment != null
                && (mWebViewFragment.onBackPressedInterceptSupport() || mWebViewFragment.canGoBack())) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Results of what the page started go back to it through the bus.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is posted on the bus with its codes rather than passed to the fragment
        // directly. Other request codes are left to the base class.
        if (requestCode == WebViewFragment.REQUEST_JS) {
            EventBus.getDefault().post(new JsCallbackEvent(requestCode, resultCode, data));
        } else if (requestCode == MyWebView.REQUEST_CODE_CHOOSE_FILE) {
            EventBus.getDefault().post(new WebViewChooseFileResultEvent(requestCode, resultCode, data));
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the activity is still intact.
        mMenuController.onDestroy();
        super.onDestroy();
    }

    /**
     * 0 makes the navigator bar transparent, with the menu icons for a transparent bar; 255 makes
     * it opaque.
     */
    public void updateNavigatorByAlpha(int alpha) {
        ActionBar actionBar = getSupportActionBar();
        // A call with the current alpha returns at once.
        if (actionBar == null || alpha == mNavigatorAlpha) {
            return;
        }
        // Created once from the theme's colorPrimary and then reused, so later calls only change
        // its alpha.
        if (mNavigatorBackground == null) {
            TypedValue value = new TypedValue();
            getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
            mNavigatorBackground = new ColorDrawable(value.data);
        }
        mNavigatorBackground.setAlpha(alpha);
        actionBar.setBackgroundDrawable(mNavigatorBackground);

        boolean wasTransparent = mNavigatorAlpha == 0;
        mNavigatorAlpha = alpha;
        // The menu is rebuilt only when the bar crosses between transparent and not. For example,
        // going from 0 to 128 rebuilds it, but going from 128 to 255 does not.
        if (wasTransparent != (alpha == 0)) {
            mMenuController.setToolbarTransparent(alpha == 0);
            invalidateOptionsMenu();
        }
    }

    public void showNavigationBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
    }

    public void hideNavigationBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    public void showMenu() {
        // invalidateOptionsMenu makes onCreateOptionsMenu run again with the new flag.
        mMenuVisible = true;
        invalidateOptionsMenu();
    }

    public void hideMenu() {
        mMenuVisible = false;
        invalidateOptionsMenu();
    }

    public void configMenus(List<MenuConfig> menus) {
        // Unlike showMenu and hideMenu, this does not call invalidateOptionsMenu.
        mMenuController.configMenus(menus);
    }

    public void replaceMenus(List<MenuConfig> menus) {
        mMenuController.replaceMenus(menus);
    }
}
