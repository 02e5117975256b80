package com.taltevo.android.browser;

/**
 * Keys of the browser's values in LocalPreferences.
 */
public class BrowserPerferences {

    /**
     * The hash codes of the URLs whose disclaimer the user accepted, joined by ",".
     */
    public static final String KEY_DISCLAIMER_ACCEPTED = "key_browser_disclaimer_accepted";
}
