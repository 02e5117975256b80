/*
 * Hosts the access-control screen with one tab per opening method that an AccessCapability
 * enables. The capability comes from CacheDoorKey when the screen is opened from the route, and
 * otherwise defaults to QR only. Each tab's fragment is tagged with its title, so fragments
 * restored after recreation are reused instead of duplicated. Switching tabs hides the other added
 * fragments and shows or adds the chosen one in a single transaction. A "my keys" menu entry and
 * the face tab's activity result also depend on the capability.
 */
package com.taltevo.android.vendor.modual.accesscontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.accesscontrol.common.AccessControlQrDisplayType;
import com.taltevo.android.vendor.modual.accesscontrol.fragment.FaceAccessFragment;
import com.taltevo.android.vendor.modual.accesscontrol.fragment.QrAccessFragment;
import com.taltevo.android.vendor.modual.accesscontrol.fragment.WanglongBtFragment;
import com.taltevo.android.vendor.modual.accesscontrol.model.AccessCapability;
import com.taltevo.android.vendor.modual.accesscontrol.utils.CacheDoorKey;

import java.util.ArrayList;
import java.util.List;

/**
 * 门禁: one tab for each way of opening that the capability offers (QR keys, Bluetooth, face
 * recognition), and "my keys" in the menu when the capability shows them.
 */
public class AccesscontrolActivity extends BaseFragmentActivity {
    private static final String KEY_TYPE = "type";
    private static final String KEY_INDEX = "index";

    /**
     * Opened from the access-control route: the capability is the one the route cached. Any
     * other type shows the QR keys alone.
     */
    public static final int TYPE_ROUTE = 2;

    /**
     * Never null after onCreate, because a missing capability falls back to QR only.
     */
    private AccessCapability mCapability;
    /**
     * mFragments and mTitles are parallel lists. A tab's position indexes both, and its title is
     * also the fragment's tag.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private FaceAccessFragment mFaceAccessFragment;
    /**
     * Starts at -1 so that the first select always runs.
     */
    private int mCurrent = -1;

    /**
     * index is the tab shown first.
     */
    public static void actionActivity(Context context, String displayName, int type, int index) {
        Intent intent = new Intent(context, AccesscontrolActivity.class);
        intent.putExtra("displayName", displayName);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra(KEY_INDEX, index);
        if (!(context instanceof Activity)) {
            // A context that is not an Activity needs a new task to start an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accesscontrol);
        // Any type other than TYPE_ROUTE skips the cache and gets the QR-only default.
        if (getIntent().getIntExtra(KEY_TYPE, 0) == TYPE_ROUTE) {
            mCapability = CacheDoorKey.loadAccessCapability(this);
        }
        if (mCapability == null) {
            mCapability = new AccessCapability();
            mCapability.setIsSupportQR(1);
        }
        if (mCapability.getIsSupportQR() != 0) {
            add(QrAccessFragment.newInstance(AccessControlQrDisplayType.QR_DISPLAY_ZUOLIN, mCapability.getIsHighlight()), "二维码开门");
        }
        if (mCapability.getIsSupportSmart() != 0) {
            add(WanglongBtFragment.newInstance(), "蓝牙开门");
        }
        if (mCapability.getIsSupportFace() != 0) {
            Fragment restoredFace = getSupportFragmentManager().findFragmentByTag("人脸识别");
            // The restored fragment is looked up by its tag, so that onActivityResult updates the
            // fragment that is actually on screen after recreation.
            mFaceAccessFragment = restoredFace instanceof FaceAccessFragment ? (FaceAccessFragment) restoredFace : FaceAccessFragment.newInstance();
            add(mFaceAccessFragment, "人脸识别");
        }
        TabLayout tabLayout = (TabLayout) findViewById(R.id.layout_tab);
        for (String title : mTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        // A single method shows no tab bar.
        tabLayout.setVisibility(mTitles.size() > 1 ? View.VISIBLE : View.GONE);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                select(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Clamps the requested tab into range. With 3 tabs, 5 becomes 2 and -1 becomes 0. With no
        // tabs the result is 0, and select then returns without a transaction.
        int index = Math.max(0, Math.min(getIntent().getIntExtra(KEY_INDEX, 0), mFragments.size() - 1));
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null) {
            tab.select();
        }
        // Selecting the already-selected first tab fires no listener, so the fragment is shown
        // explicitly. When select has already run from the listener, mCurrent makes this call do
        // nothing.
        select(index);
    }

    private void add(Fragment fragment, String title) {
        // A fragment the manager restored under this title replaces the new instance.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(title);
        mFragments.add(restored != null ? restored : fragment);
        mTitles.add(title);
    }

    private void select(int position) {
        if (position == mCurrent || position < 0 || position >= mFragments.size()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = mFragments.get(position);
        for (Fragment other : mFragments) {
            if (other != fragment && other.isAdded()) {
                // Other fragments are hidden rather than removed, so each tab keeps its state
                // while another tab shows.
                transaction.hide(other);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            // Added with its title as the tag, which is what add and onCreate look up after
            // recreation.
            transaction.add(R.id.container, fragment, mTitles.get(position));
        }
        transaction.commitAllowingStateLoss();
        mCurrent = position;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The entry appears only when the capability's show-my-key flag is set.
        if (mCapability.getIsShowMyKey() != 0) {
            menu.add(Menu.NONE, R.id.action_my_key, Menu.NONE, "我的钥匙").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_my_key) {
            MykeyActivity.actionActivity(this, 0);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A face photo shot and uploaded from the face tab.
        if (requestCode == FaceAccessFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK && mFaceAccessFragment != null) {
            mFaceAccessFragment.setState(true);
        }
    }
}
