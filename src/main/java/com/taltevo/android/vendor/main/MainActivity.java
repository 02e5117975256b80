/*
 * Hosts the main screen. onCreate either sends a first-time visitor with no logon to the guide and
 * finishes, or sets up the translucent status bar, the drawer and the toolbar, and on a fresh
 * start puts DataInitialFragment into main_container. That fragment calls onDataInitialDone, which
 * swaps in MainFragment; it also starts child screens whose results come back through
 * onActivityResult and are handed to it by request code. The drawer stays locked until
 * setNavigationViewEnable(true) and refills its scene list from SceneCache on each opening. Event
 * bus subscribers handle logoff, tourist logon, the end of the ads and the version check.
 */
package com.taltevo.android.vendor.main;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.ads.AdsCompletedEvent;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.SceneCache;
import com.taltevo.android.events.AppVersionCheckerEvent;
import com.taltevo.android.events.user.LogoffEvent;
import com.taltevo.android.events.user.TouristJumpToLogonEvent;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.tools.DensityUtils;
import com.taltevo.android.user.account.DataInitialFragment;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.vendor.main.adapter.SceneAdapter;
import com.taltevo.android.vendor.main.fragment.MainFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher. On the first open it shows the guide; otherwise DataInitialFragment loads the
 * user, the scenes and the namespace, and then MainFragment with the main tabs takes its place.
 * The toolbar lies over the content. With a single tab the drawer is the navigation: it lists the
 * user's scenes, to switch between them.
 */
public class MainActivity extends BaseFragmentActivity {

    /**
     * Fragment tags are the class names, so getMainFragment and onActivityResult can find the
     * fragments again, also after the activity is re-created.
     */
    private static final String TAG_DATA_INITIAL = DataInitialFragment.class.getName();
    private static final String TAG_MAIN = MainFragment.class.getName();

    /**
     * Request codes that DataInitialFragment starts with this activity: the community choice of
     * authRedirect and the account info completion.
     */
    private static final int REQUEST_CODE_COMMUNITY_CHOOSE = 1001;
    private static final int REQUEST_CODE_ACCOUNT_INFO_COMPLETE = 2000;

    /**
     * Set in initViews; the drawer listener, the scene clicks, the lock mode and the back handling
     * all use it, so initViews must run before any of them.
     */
    private DrawerLayout mDrawerLayout;
    private SceneAdapter mSceneAdapter;
    /**
     * Handed out by getToolbar and faded by updateToolbarAlpha; null until initViews runs.
     */
    private Toolbar mToolbar;

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and drops the
        // activities above it, instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * After a logon the main screen starts anew in its own task, and MainFragment asks the user
     * once to verify.
     */
    public static void actionByLogon(Context context) {
        // The flag is stored before the start, so it is already set when the new main screen reads
        // it.
        LocalPreferences.saveBoolean(context, "pref_key_need_show_verify_alert_on_main", true);
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the task, the logon screens included,
        // so the main screen becomes its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guide is shown once, on the first open, when nobody is logged in.
        if (LocalPreferences.getBoolean(this, "pref_key_first_time_open", true) && !LocalPreferences.isLoggedIn(this)) {
            AppGuidanceActivity.actionActivity(this);
            // The activity finishes and onCreate returns before setContentView, so no view,
            // listener or fragment is made for it.
            finish();
            return;
        }

        // Android 4.4 及以上内容延伸到状态栏下
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_main);
        initViews();

        // On re-creation the fragment manager restores its fragments; adding DataInitialFragment
        // again would replace a restored MainFragment in the same container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_container, new DataInitialFragment(), TAG_DATA_INITIAL)
                    .commit();
        }
    }

    private void initViews() {
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // The scenes are read from the cache on every opening, so scenes changed since the
                // last opening appear.
                mSceneAdapter.setScenes(SceneCache.getAll(MainActivity.this));
                mSceneAdapter.notifyDataSetChanged();
            }
        });
        // Locked closed at the start: a swipe cannot open it until setNavigationViewEnable(true)
        // is called.
        setNavigationViewEnable(false);
        ListView listScenes = (ListView) findViewById(R.id.list_scenes);
        mSceneAdapter = new SceneAdapter(this);
        listScenes.setAdapter(mSceneAdapter);
        listScenes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The drawer is closed first, then the tapped scene from the adapter is passed to
                // SceneHelper.update.
                mDrawerLayout.closeDrawer(GravityCompat.START);
                SceneHelper.update(mSceneAdapter.getItem(position));
            }
        });

        mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Because the window draws under the status bar, the toolbar is padded down by the
            // bar's height; the same KITKAT test as in onCreate keeps the two in step.
            mToolbar.setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0);
        }
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // MainFragment puts the current scene where the title would be.
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * Called by DataInitialFragment when the startup data is loaded.
     */
    public void onDataInitialDone() {
        // A second call, or a call while the activity is finishing, returns here, so an existing
        // MainFragment is never replaced.
        if (isFinishing() || getMainFragment() != null) {
            return;
        }
        // commitAllowingStateLoss lets the swap go through even when the data arrives after the
        // state was saved, where commit would throw.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, new MainFragment(), TAG_MAIN)
                .commitAllowingStateLoss();
        // The tab fragments look MainFragment up while they are created.
        getSupportFragmentManager().executePendingTransactions();
    }

    public MainFragment getMainFragment() {
        return (MainFragment) getSupportFragmentManager().findFragmentByTag(TAG_MAIN);
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     * Sets the alpha of the toolbar's background, held to 0..255.
     */
    public void updateToolbarAlpha(int alpha) {
        if (mToolbar != null && mToolbar.getBackground() != null) {
            // mutate gives this toolbar its own drawable state, so the alpha is not shared with
            // other views using the same drawable; for example 300 is set as 255 and -5 as 0.
            mToolbar.getBackground().mutate().setAlpha(Math.max(0, Math.min(255, alpha)));
        }
    }

    public void setNavigationViewEnable(boolean enable) {
        // UNLOCKED lets a swipe open the drawer; LOCKED_CLOSED closes it and keeps it shut against
        // swipes.
        mDrawerLayout.setDrawerLockMode(enable ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void openNavigationDrawers() {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press and only closes; the next press reaches the default
        // handling.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DataInitialFragment dataInitialFragment = (DataInitialFragment) getSupportFragmentManager().findFragmentByTag(TAG_DATA_INITIAL);
        // Nothing is handed on when DataInitialFragment is gone, for example after MainFragment
        // replaced it, or when the child screen did not return RESULT_OK.
        if (dataInitialFragment == null || resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_COMMUNITY_CHOOSE:
                // Missing result data or extras become an empty Bundle, so the fragment never gets
                // null.
                dataInitialFragment.setCurrentCommunity(data == null || data.getExtras() == null ? new Bundle() : data.getExtras());
                break;
            case REQUEST_CODE_ACCOUNT_INFO_COMPLETE:
                dataInitialFragment.onAccountInfoComplete();
                break;
            default:
                break;
        }
    }

    /**
     * The splash ads are over: the menu of the current tab is drawn again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdsCompletedEvent(AdsCompletedEvent event) {
        invalidateOptionsMenu();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoffEvent(LogoffEvent event) {
        // The logon screen is started before this activity finishes, so a screen stays in front.
        LogonActivity.actionActivity(this);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTouristJumpToLogon(TouristJumpToLogonEvent event) {
        // Unlike logoff, this activity stays open under the logon screen.
        LogonActivity.fromTourist(this);
    }

    /**
     * The version check is over: the menu, with the settings entry, is drawn again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppVersionCheckerEvent(AppVersionCheckerEvent event) {
        invalidateOptionsMenu();
    }
}
