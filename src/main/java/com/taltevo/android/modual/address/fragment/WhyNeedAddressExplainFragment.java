/*
 * Shows a screen explaining why a delivery address is needed, with one button that asks the
 * hosting activity to start adding an address.
 */
package com.taltevo.android.modual.address.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.address.AddressInfoActivity;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * 为什么需要收货地址 - 说明
 */
public class WhyNeedAddressExplainFragment extends BaseFragment {

    public WhyNeedAddressExplainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View v = inflater.inflate(R.layout.fragment_why_need_address_explain, container, false);

        View addBtn = v.findViewById(R.id.layout_add_address);
        addBtn.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Only an AddressInfoActivity host can add an address; under any other host the
                // click does nothing.
                if (getActivity() instanceof AddressInfoActivity) {
                    ((AddressInfoActivity) getActivity()).addAddress();
                }
            }
        });
        return v;
    }
}
