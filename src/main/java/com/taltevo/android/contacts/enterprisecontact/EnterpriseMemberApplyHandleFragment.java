/*
 * Opens a fragment that shows a single centred hint; the launch helper copies the caller's bundle
 * and adds a default title.
 */
package com.taltevo.android.contacts.enterprisecontact;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;

/**
 * Opened by a request to join the enterprise (route "enterprise/member-apply"). This client has
 * no request to answer it, so it only says so.
 */
public class EnterpriseMemberApplyHandleFragment extends BaseFragment {

    public static void actionActivity(Context context, Bundle bundle) {
        // The caller's bundle is copied, not changed, and a null bundle starts empty.
        Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
        // A displayName the caller already supplied wins over the default title string.
        if (!args.containsKey("displayName")) {
            args.putString("displayName", context.getString(R.string.enterprise_member_apply_title));
        }
        FragmentLaunch.launch(context, EnterpriseMemberApplyHandleFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The whole view is one centred TextView built in code, with no layout file.
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.enterprise_member_apply_hint);
        return textView;
    }
}
