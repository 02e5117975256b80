/*
 * Hosts the submitted and received work report lists in a ViewPager linked to a TabLayout, with
 * tab titles taken from the workreport_tabs array. The received list posts an unread-count event
 * after each load or change, and this activity rewrites the received tab's title with that count.
 * The write-report menu item launches the fragment listing the reports the user may write.
 */
package com.taltevo.android.oa.workreport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.oa.workreport.event.WorkReportUnReadCountChangeEvent;
import com.taltevo.android.oa.workreport.fragment.WorkReportReciverListFragment;
import com.taltevo.android.oa.workreport.fragment.WorkReportReporterListFragment;
import com.taltevo.android.oa.workreport.fragment.WorkReportTableListFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Work reports in two tabs: those the user has submitted and those the user has received, the
 * latter with the number still unread. The menu leads to the reports the user may write.
 */
public class WorkReportMainActivity extends BaseFragmentActivity {
    /**
     * Pager position and tab index of the received list. getItem and the unread title both rely on
     * the received tab being second in workreport_tabs.
     */
    private static final int TAB_RECEIVED = 1;
    /**
     * Menu item id; it is unrelated to TAB_RECEIVED despite the same value, and the two are never
     * compared.
     */
    private static final int MENU_WRITE_REPORT = 1;

    private TabLayout mTabLayout;
    private String[] mTabTitles;

    public static void actionActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, WorkReportMainActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workreport_main);
        // Read before the adapter is set, because getCount and getPageTitle index into it.
        mTabTitles = getResources().getStringArray(R.array.workreport_tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Only position 1 gets the received list; every other position, including any
                // extra entries in workreport_tabs, gets the submitted list.
                return position == TAB_RECEIVED ? new WorkReportReciverListFragment() : new WorkReportReporterListFragment();
            }

            @Override
            public int getCount() {
                return mTabTitles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitles[position];
            }
        });
        mTabLayout = (TabLayout) findViewById(R.id.layout_tab);
        // setupWithViewPager builds the tabs from getPageTitle, so the plain titles show until the
        // first unread event.
        mTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_WRITE_REPORT, Menu.NONE, "写汇报").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == MENU_WRITE_REPORT) {
            FragmentLaunch.launch(this, WorkReportTableListFragment.class.getName(), null);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkReportUnReadCountChangedEvent(WorkReportUnReadCountChangeEvent event) {
        // getTabAt returns null when no tab exists at that index, and the guard then skips the
        // update.
        TabLayout.Tab tab = mTabLayout.getTabAt(TAB_RECEIVED);
        if (tab != null) {
            int count = event.getCount();
            // Caps the shown number at 99: a count of 150 shows the title followed by (99), and 0
            // or less restores the plain title. The count lives only in the tab text, so anything
            // that rebuilds the tabs from getPageTitle drops it until the next event.
            tab.setText(count > 0 ? mTabTitles[TAB_RECEIVED] + "(" + (count > 99 ? 99 : count) + ")" : mTabTitles[TAB_RECEIVED]);
        }
    }
}
