/*
 * Builds the fragment shown for action types that have no handler. It shows the localized
 * "unsupported" message, either directly or through FragmentDelayer.
 */
package com.taltevo.android.vendor.modual.associationindex.actions;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.base.UnSupportFragment;

public class FragmentActionUnSupport extends FragmentActionBase {


    public FragmentActionUnSupport(String actionName, byte actionType, String actionData) {
        super(actionName, actionType, actionData);
    }

    @Override
    public Fragment newInstance(boolean delay) {
        // Both paths use the same string resource, read from the application context. The delayed
        // path passes it under the "unsupport_msg" key.
        if(delay){
            Bundle args = new Bundle();
            args.putString("unsupport_msg", TaltevoApp.getContext().getString(R.string.association_unsupport));
            return FragmentDelayer.newInstance(UnSupportFragment.class.getName(), args);
        }
        return UnSupportFragment.newInstance(TaltevoApp.getContext().getString(R.string.association_unsupport));
    }
}
