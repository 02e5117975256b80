/*
 * Holds a single static factory; each call builds a new BuildingSectionList on the activity, with
 * nothing cached between calls.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.util;

import android.app.Activity;

import com.taltevo.android.contacts.widget.module.BuildingSectionList;

public class EnterpriseUtil {

    /**
     * An empty column of lease projects for the project filter; the caller fills it.
     */
    public static BuildingSectionList createSectionListRank(Activity activity) {
        return new BuildingSectionList(activity);
    }
}
