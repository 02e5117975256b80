package com.taltevo.android.browser.oauth;

/**
 * Handles a URL whose fragment asks for an OAuth step.
 */
public interface IOauthStrategy {

    /**
     * Returns true when the strategy takes the URL over, so the WebView does not load it itself.
     */
    boolean oauthStrategy();
}
