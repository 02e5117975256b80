package com.taltevo.android.browser.features;

/**
 * A feature of the page that puts items in the host's options menu; the host rebuilds its menu
 * when the feature asks through ActivityProxy.invalidateOptionsMenu.
 */
public interface MenuFeature {
}
