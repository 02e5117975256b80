/*
 * Reuses the tab behaviour and layout of ServiceAllianceTabFragment unchanged. Only its two
 * factories differ: they launch or build this class, with the same type and parent id arguments.
 */
package com.taltevo.android.vendor.modual.servicealliance.fragment;

import android.content.Context;

/**
 * The tab form of the service alliance categories, opened from an icon tab entry.
 */
public class ServiceAllianceIconTabFragment extends ServiceAllianceTabFragment {

    public static void actionActivity(Context context, String displayName, long type, long parentId) {
        launch(context, ServiceAllianceIconTabFragment.class, displayName, type, parentId);
    }

    public static ServiceAllianceIconTabFragment newInstance(long type, long parentId) {
        return withArguments(new ServiceAllianceIconTabFragment(), type, parentId);
    }
}
