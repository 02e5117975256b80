/*
 * Adds nothing to its base, so relocation cases use the base field layout.
 */
package com.taltevo.android.vendor.modual.workflow.independent.view;

import android.content.Context;
import android.os.Bundle;

/**
 * The case part of the park relocation cases.
 */
public class RelocationInfoView extends BaseCaseInfoView {

    public RelocationInfoView(Context context, Bundle extras) {
        super(context, extras);
    }
}
