/*
 * The base of the step fragments. A subclass constructor picks the hint string, onCreateView shows
 * it in the shared step layout, and onEnterpriseAuthFinishEvent closes the host activity.
 */
package com.taltevo.android.modual.auth.enterpriseauth2.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.EventBusFragment;
import com.taltevo.android.modual.auth.enterpriseauth2.event.EnterpriseAuthFinishEvent;

/**
 * A step of the enterprise authentication: a hint of the step; its screen closes when the
 * authentication is over. Each step declares onEnterpriseAuthFinishEvent itself, as the EventBus
 * index names it on the step's class.
 */
public abstract class EnterpriseAuthStepFragment extends EventBusFragment {

    /**
     * String resource id, set once by the subclass and shown on every view creation.
     */
    private final int mHintResId;

    protected EnterpriseAuthStepFragment(int hintResId) {
        mHintResId = hintResId;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.layout_enterprise_auth_step, container, false);
        ((TextView) view.findViewById(R.id.tv_hint)).setText(mHintResId);
        return view;
    }

    public void onEnterpriseAuthFinishEvent(EnterpriseAuthFinishEvent event) {
        // A detached fragment has no activity, so the event is then ignored.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
