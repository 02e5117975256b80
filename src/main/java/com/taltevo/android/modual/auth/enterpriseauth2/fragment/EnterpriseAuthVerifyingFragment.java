/*
 * Shows the verifying hint; the redeclared subscriber lets the base finish the host activity on
 * the main thread once the flow ends.
 */
package com.taltevo.android.modual.auth.enterpriseauth2.fragment;

import com.taltevo.android.R;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A step of the enterprise authentication; its screen closes when the authentication is over.
 */
public class EnterpriseAuthVerifyingFragment extends EnterpriseAuthStepFragment {

    /**
     * The framework recreates fragments through this no-argument constructor, which fixes the
     * hint.
     */
    public EnterpriseAuthVerifyingFragment() {
        super(R.string.enterprise_auth_verifying);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent event) {
        super.onEnterpriseAuthFinishEvent(event);
    }
}
