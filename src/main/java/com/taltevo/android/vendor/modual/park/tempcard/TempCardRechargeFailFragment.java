/*
 * Builds the failure fragment by making a parent instance only to borrow its argument bundle, so
 * the subclass gets the same error description and JSON arguments.
 */
package com.taltevo.android.vendor.modual.park.tempcard;

import com.taltevo.android.vendor.modual.park.recharge.CardRechargeFailFragment;

/**
 * Failure page of a temporary parking payment; the same page as a card recharge's.
 */
public class TempCardRechargeFailFragment extends CardRechargeFailFragment {

    public static TempCardRechargeFailFragment newInstance(String errorDescription, String json) {
        TempCardRechargeFailFragment fragment = new TempCardRechargeFailFragment();
        fragment.setArguments(CardRechargeFailFragment.newInstance(errorDescription, json).getArguments());
        return fragment;
    }
}
