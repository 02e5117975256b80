/*
 * Launches through FragmentLaunch with the title in its arguments, and shows only a centered text
 * with the empty-list message; it sends no request and holds no data.
 */
package com.taltevo.android.modual.bill;

import android.app.Activity;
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
 * 物业缴费, opened by the deprecated pay action: the title and the empty state of the bill list;
 * property bills are not part of this client.
 */
public class PropertyBillFragment extends BaseFragment {

    public static void actionActivity(Activity activity, String title) {
        Bundle args = new Bundle();
        // The title travels under the displayName key, the same key the account-page launcher uses
        // for its screen title.
        args.putString("displayName", title);
        FragmentLaunch.launch(activity, PropertyBillFragment.class.getName(), args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A bare TextView built in code, with no layout file, is the whole view.
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(R.string.property_bill_empty);
        return textView;
    }
}
