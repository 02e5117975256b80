/*
 * Picks the authentication wording from the namespace community type stored in preferences under
 * key_namespace_community_type.
 */
package com.taltevo.android.modual.auth;

import android.content.Context;

import com.taltevo.android.R;
import com.taltevo.android.manager.SharedPreferenceManager;
import com.taltevo.rest.namespace.NamespaceCommunityType;

/**
 * Texts of the authentication that follow the namespace's community type.
 */
public class AuthUtils {

    /**
     * The name of what the user authenticates: companies, home addresses, or both.
     */
    public static String getAuthTypeName(Context context) {
        // With nothing stored, the mix code is used, which yields the name that covers both kinds.
        NamespaceCommunityType type = NamespaceCommunityType.fromCode(SharedPreferenceManager.getString(context,
                "key_namespace_community_type", NamespaceCommunityType.COMMUNITY_MIX.getCode()));
        if (type == NamespaceCommunityType.COMMUNITY_COMMERCIAL) {
            return context.getString(R.string.auth_type_name_company);
        } else if (type == NamespaceCommunityType.COMMUNITY_RESIDENTIAL) {
            return context.getString(R.string.auth_type_name_address);
        }
        // Mix, and any type other than commercial or residential, falls through to this combined
        // name.
        return context.getString(R.string.auth_type_name_all);
    }
}
