package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.os.Bundle;

/**
 * A module's own part of a workflow case screen (see CaseInfoViewMapping), made by reflection with
 * the screen's context and the extras the screen was opened with.
 */
public abstract class BaseCaseInfoView {

    protected final Context mContext;
    protected final Bundle mExtras;

    public BaseCaseInfoView(Context context, Bundle extras) {
        mContext = context;
        mExtras = extras;
    }
}
