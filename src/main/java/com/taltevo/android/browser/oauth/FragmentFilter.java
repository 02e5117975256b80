/*
 * Reduces an OAuth URL to the fragment of a known Oauth constant. It returns UNSUPPORT's fragment
 * when the url is empty, not whitelisted, has no fragment or matches no constant.
 */
package com.taltevo.android.browser.oauth;

import android.net.Uri;

import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.WhiteListUtils;

public class FragmentFilter {

    /**
     * 对授权Fragment进行过滤，只接受白名单内url的已知Fragment
     */
    public static String parse(String url) {
        String fragment;
        if (Utils.isNullString(url)) {
            fragment = Oauth.UNSUPPORT.getFragment();
        } else {
            Uri uri = Uri.parse(url);
            if (WhiteListUtils.isValid(url)) {
                String f = uri.getFragment();
                if (f != null) {
                    for (Oauth oauth : Oauth.values()) {
                        // Matches by suffix in values() order, so the first constant whose
                        // fragment ends the URL's fragment wins.
                        if (f.endsWith(oauth.getFragment())) {
                            return oauth.getFragment();
                        }
                    }
                }
            }
            fragment = Oauth.UNSUPPORT.getFragment();
        }
        return fragment;

    }
}
