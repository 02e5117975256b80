/*
 * Opens the authentication screen that matches a community type code and tells the caller whether
 * one was opened. A commercial type always goes to enterprise authentication. The other types need
 * a community and open either the home-address claim or the address list.
 */
package com.taltevo.android.modual.auth;

import android.content.Context;
import android.content.Intent;

import com.taltevo.android.modual.address.AddressEditorActivity;
import com.taltevo.android.modual.address.AddressInfoActivity;
import com.taltevo.android.modual.auth.enterpriseauth2.EnterpriseAuthByEmailActivity;
import com.taltevo.rest.namespace.NamespaceCommunityType;

/**
 * Starts the authentication that suits a community type: a commercial community authenticates
 * the user's enterprise, a residential one claims a home address in the current community, and
 * a mixed one shows the user's addresses and companies (AddressInfoActivity: the address list, or
 * why an address is needed while there is none), to add either.
 */
public class AuthController {

    /**
     * Same as the three-argument form with a community present, so it always opens a screen and
     * returns true.
     */
    public static boolean auth(Context context, String communityTypeCode) {
        return auth(context, communityTypeCode, false);
    }

    /**
     * @param withoutCommunity the user has no community yet; then only the enterprise
     *                         authentication can start, and false tells the caller to let the
     *                         user choose a community first
     * @return whether an authentication screen was opened
     */
    public static boolean auth(Context context, String communityTypeCode, boolean withoutCommunity) {
        NamespaceCommunityType type = NamespaceCommunityType.fromCode(communityTypeCode);
        if (type == NamespaceCommunityType.COMMUNITY_COMMERCIAL) {
            Intent intent = new Intent(context, EnterpriseAuthByEmailActivity.class);
            // Starting an activity from a context that is not an Activity, such as the
            // application, needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }
        // This check comes after the commercial branch, so a user without a community can still
        // reach enterprise authentication.
        if (withoutCommunity) {
            return false;
        }
        if (type == NamespaceCommunityType.COMMUNITY_RESIDENTIAL) {
            AddressEditorActivity.claim(context);
        } else {
            AddressInfoActivity.actionActivity(context);
        }
        return true;
    }
}
