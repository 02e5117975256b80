/*
 * Hosts a MyTaskFragment that fills the content area and adds a search action. The fragment is
 * created once and found again after recreation; onRestart and the search action both use that
 * reference, so it must be set before either runs.
 */
package com.taltevo.android.vendor.modual.workflow;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.workflow.fragment.MyTaskFragment;

/**
 * The workflow cases of the user, to do and done (route "workflow/tasks"). The search looks among
 * the cases of the page shown; coming back to the screen reloads every page, since the cases may
 * have moved on meanwhile.
 */
public class MyTaskActivity extends BaseFragmentActivity {

    private MyTaskFragment mMyTaskFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fixed title applies only when mActionBarTitle is null.
        if (mActionBarTitle == null) {
            setTitle("我的任务");
        }
        // After recreation the fragment manager has already restored the fragment in
        // android.R.id.content, so it is looked up; replacing it again would build a second one.
        if (savedInstanceState == null) {
            mMyTaskFragment = MyTaskFragment.newInstance();
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, mMyTaskFragment).commit();
        } else {
            mMyTaskFragment = (MyTaskFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when a stopped screen comes back, never on the first launch.
        mMyTaskFragment.onRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_action_search, Menu.NONE, R.string.menu_search)
                .setIcon(R.drawable.ic_search)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_search) {
            Bundle bundle = new Bundle();
            // The search screen gets the fragment's current search type under "searchType", the
            // same key the case detail bundle uses.
            bundle.putByte("searchType", mMyTaskFragment.getSearchType());
            SearchFlowCaseActivity.actionActivity(this, bundle);
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }
}
