/*
 * Links each OAuth step to the fragment that requests it. OauthHelper compares a URL's fragment
 * with getFragment to choose the step.
 */
package com.taltevo.android.browser.oauth;

/**
 * The URL fragments that ask for an OAuth step, e.g. "https://host/page#sign_suffix".
 */
public enum Oauth {

    /**
     * The URL is loaded only after the user's signature is added to its query.
     */
    SIGN_SUFFIX("sign_suffix"),

    /**
     * The URL is an authorization request, which OauthRedirect answers with the URL to go on to.
     */
    REDIRECT("oauth_redirect"),

    UNSUPPORT("unsupport");

    /**
     * The fragment text without the leading '#'.
     */
    private String fragment;

    Oauth(String fragment) {
        this.fragment = fragment;
    }

    public String getFragment() {
        return fragment;
    }
}
