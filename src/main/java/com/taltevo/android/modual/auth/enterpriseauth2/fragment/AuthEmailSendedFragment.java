/*
 * Shows the email-sent hint, and through its redeclared subscriber finishes its activity on the
 * main thread when the flow ends.
 */
package com.taltevo.android.modual.auth.enterpriseauth2.fragment;

import com.taltevo.android.R;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A step of the enterprise authentication; its screen closes when the authentication is over.
 */
public class AuthEmailSendedFragment extends EnterpriseAuthStepFragment {

    /**
     * The framework recreates fragments through this no-argument constructor, which fixes the
     * hint.
     */
    public AuthEmailSendedFragment() {
        super(R.string.enterprise_auth_email_sent);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent event) {
        super.onEnterpriseAuthFinishEvent(event);
    }
}
