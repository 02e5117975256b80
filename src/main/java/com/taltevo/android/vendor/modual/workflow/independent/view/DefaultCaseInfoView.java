/*
 * Adds nothing to its base, so modules without a view of their own show fields in the base layout.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.os.Bundle;

/**
 * The case part of modules without one of their own, and of the enterprise settlement cases.
 */
public class DefaultCaseInfoView extends BaseCaseInfoView {

    public DefaultCaseInfoView(Context context, Bundle extras) {
        super(context, extras);
    }
}
