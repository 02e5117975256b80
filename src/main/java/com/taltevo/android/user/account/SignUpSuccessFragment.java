/*
 * Shows a centred success text as the fragment's whole view. When an EnterpriseAuthFinishEvent
 * arrives on the main thread, it finishes the host activity.
 */
package com.taltevo.android.user.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.EventBusFragment;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shown once an account is made; a finished enterprise authentication closes it.
 */
public class SignUpSuccessFragment extends EventBusFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built from the inflater's context, with no layout and without attaching to the
        // container.
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.sign_up_success);
        return textView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent event) {
        // getActivity is null once the fragment is detached, and then the event is ignored.
        // Otherwise the whole host activity closes, not just this fragment.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
