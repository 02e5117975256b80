/*
 * Hosts a chain of DepartmentChooseFragment pages in the activity's content area. The caller's
 * current choice is written to LocalPreferences before the launch rather than put in the intent,
 * so it is read from there. The first page is created only once, for the entity context id. Each
 * addFragment call stacks another page on the back stack.
 */
package com.taltevo.android.contacts.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.contacts.fragment.DepartmentChooseFragment;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.preferences.LocalPreferences;

/**
 * Picks a department of the current organization, one level a page: it starts at the
 * organization's top departments, and each level down is a page of its own that back leaves.
 * The chosen department returns as the long extra "organization_id".
 */
public class DepartmentChooseActivity extends BaseFragmentActivity {
    /**
     * Preference keys under which the current choice is stored; each launch overwrites the values
     * left by the one before.
     */
    private static final String KEY_PATH = "department_organization_path";
    private static final String KEY_ID = "department_organization_id";

    /**
     * The department chosen so far (its path and id) is marked in the list.
     */
    public static void actionActivityForResult(Activity activity, String path, long organizationId, int requestCode) {
        // A null path is stored as an empty string.
        LocalPreferences.saveString(activity, KEY_PATH, path == null ? "" : path);
        LocalPreferences.saveLong(activity, KEY_ID, organizationId);
        activity.startActivityForResult(new Intent(activity, DepartmentChooseActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a fresh start: after recreation the fragment manager restores the pages
        // itself, and adding one here would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, DepartmentChooseFragment.newInstant(EntityHelper.getEntityContextId()))
                    .commit();
        }
    }

    /**
     * Shows the sub departments of the given one on a page of their own.
     */
    public void addFragment(long organizationId) {
        // replace, combined with addToBackStack, lets back restore the page above the current one.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, DepartmentChooseFragment.newInstant(organizationId))
                .addToBackStack(null)
                .commit();
    }
}
