/*
 * Shows one tab per display name passed in the intent, and rebuilds the same tabs when a
 * RefreshRecordsEvent arrives on the main thread.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.event.RefreshRecordsEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The showing records of a lease category, one tab for each display name of its promotion
 * settings.
 */
public class ShowingsRecordActivity extends BaseFragmentActivity {

    private ArrayList<String> mDisplayNames;
    private TabLayout mTabLayout;

    /**
     * The lists travel as Intent array-list extras; a null displayNames leaves the screen without
     * tabs.
     */
    public static void actionActivity(Context context, ArrayList<String> displayNames, ArrayList<Integer> displayOrders, Long categoryId) {
        Intent intent = new Intent(context, ShowingsRecordActivity.class);
        intent.putStringArrayListExtra("displayNames", displayNames);
        intent.putIntegerArrayListExtra("displayOrders", displayOrders);
        intent.putExtra("categoryId", categoryId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showings_record);
        mDisplayNames = getIntent().getStringArrayListExtra("displayNames");
        mTabLayout = (TabLayout) findViewById(R.id.layout_tab);
        showTabs();
    }

    private void showTabs() {
        // Clearing first lets the method run again, as on each refresh event, without doubling the
        // tabs.
        mTabLayout.removeAllTabs();
        // No names: the tab layout is left empty.
        if (mDisplayNames == null) {
            return;
        }
        for (String displayName : mDisplayNames) {
            mTabLayout.addTab(mTabLayout.newTab().setText(displayName));
        }
    }

    /**
     * Delivered on the main thread, where TabLayout must be changed; the tabs come from the names
     * read in onCreate, not from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRecordsEvent(RefreshRecordsEvent event) {
        showTabs();
    }
}
