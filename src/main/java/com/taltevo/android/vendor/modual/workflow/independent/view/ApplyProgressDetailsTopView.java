/*
 * Adds nothing to its base, so these cases show their fields the same way the base view lays them
 * out.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.os.Bundle;

/**
 * The case part of the parking card recharge cases.
 */
public class ApplyProgressDetailsTopView extends BaseCaseInfoView {

    public ApplyProgressDetailsTopView(Context context, Bundle extras) {
        super(context, extras);
    }
}
