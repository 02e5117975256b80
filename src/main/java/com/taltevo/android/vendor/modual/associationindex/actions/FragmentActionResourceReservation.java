/*
 * Creates the resource reservation default page from rental action JSON. The delay flag is not
 * used; the fragment is always created directly.
 */
package com.taltevo.android.vendor.modual.associationindex.actions;

import android.support.v4.app.Fragment;

import com.taltevo.android.vendor.modual.resourcereservation.fragment.ResourceDefaultPageFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.RentalActionData;
import com.google.gson.JsonSyntaxException;

public class FragmentActionResourceReservation extends FragmentActionBase {


    public FragmentActionResourceReservation(String actionName, byte actionType, String actionData) {
        super(actionName, actionType, actionData);
    }

    @Override
    public Fragment newInstance(boolean delay) {
        RentalActionData rentalActionData = null;
        // Malformed JSON is swallowed, so rentalActionData stays null and the fragment is still
        // created with null.
        try {
            rentalActionData = GsonHelper.fromJson(actionData, RentalActionData.class);
        } catch (JsonSyntaxException e) {
        }
        return ResourceDefaultPageFragment.newInstance(rentalActionData);
    }
}
