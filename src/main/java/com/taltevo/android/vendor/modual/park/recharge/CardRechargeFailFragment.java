/*
 * Shows a payment failure from two string arguments: the error text, and the order JSON. When the
 * JSON is present, it enables an order detail button that opens RechargeOrderDetailActivity. A
 * back button closes the host activity.
 */
package com.taltevo.android.vendor.modual.park.recharge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;

/**
 * Failure page of a payment: the reason the server gives, and the failed order's detail when the
 * order is known (its ParkingRechargeOrderDTO as JSON).
 */
public class CardRechargeFailFragment extends BaseFragment {

    /**
     * The values travel in the arguments bundle, which the fragment manager restores if the
     * fragment is recreated, unlike constructor fields.
     */
    public static CardRechargeFailFragment newInstance(String errorDescription, String json) {
        CardRechargeFailFragment fragment = new CardRechargeFailFragment();
        Bundle args = new Bundle();
        args.putString("errorDescription", errorDescription);
        args.putString("json", json);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge_fail, container, false);
        // Both are final so the click listeners below can capture them.
        final String errorDescription = getArguments().getString("errorDescription");
        final String json = getArguments().getString("json");
        // An empty description leaves the layout's default error text in place.
        if (!Utils.isNullString(errorDescription)) {
            ((TextView) view.findViewById(R.id.tv_error)).setText(errorDescription);
        }
        View orderDetail = view.findViewById(R.id.btn_order_detail);
        // Without order JSON there is nothing to open, so the button is hidden rather than left
        // inert.
        if (Utils.isNullString(json)) {
            orderDetail.setVisibility(View.GONE);
        } else {
            orderDetail.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    RechargeOrderDetailActivity.actionActivity(getActivity(), json);
                }
            });
        }
        view.findViewById(R.id.btn_back).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        return view;
    }
}
