/*
 * A plain holder for the fields of one menu item as the page sends them.
 */
package com.taltevo.android.browser.navigator;

/**
 * One menu item that the page configures, parsed from its JSON.
 */
public class MenuConfig {

    /**
     * The item's text.
     */
    public String title;

    /**
     * A MenuDefaultIcon or OverflowMenuDefaultIcon code, or else the URL of the icon.
     */
    public String image;

    /**
     * The icon's URL for a transparent toolbar.
     */
    public String alphaImage;
}
