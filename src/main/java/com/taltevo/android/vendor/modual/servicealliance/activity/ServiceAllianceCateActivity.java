/*
 * Takes type, parent and category from intent extras and shows a ServiceAllianceListFragment for
 * them as the whole content of the screen.
 */
package com.taltevo.android.vendor.modual.servicealliance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.servicealliance.fragment.ServiceAllianceListFragment;

/**
 * The service providers of a service alliance (of one category when one is given) on a screen
 * of their own.
 */
public class ServiceAllianceCateActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, String displayName, long type, long parentId) {
        // This form passes categoryId 0, the same value onCreate falls back to when the extra is
        // missing.
        actionActivity(context, displayName, type, parentId, 0);
    }

    public static void actionActivity(Context context, String displayName, long type, long parentId, long categoryId) {
        Intent intent = new Intent(context, ServiceAllianceCateActivity.class);
        intent.putExtra("displayName", displayName);
        intent.putExtra("type", type);
        intent.putExtra("parentId", parentId);
        intent.putExtra("categoryId", categoryId);
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not
        // an Activity, such as the application context.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment by itself, and replacing it
        // again here would throw that state away and reload.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, ServiceAllianceListFragment.newInstance(intent.getLongExtra("type", 0),
                            intent.getLongExtra("parentId", 0), intent.getLongExtra("categoryId", 0)))
                    .commit();
        }
    }
}
