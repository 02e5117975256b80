/*
 * Maps the codes a page's menu config may use to drawable resources. fromOverflowMenuCode scans
 * the values in declaration order, and getResId returns the drawable to show.
 */
package com.taltevo.android.browser.navigator;

import com.taltevo.android.R;

/**
 * Built-in icons of the overflow menu's items, each matched by a code given in the menu config.
 */
public enum OverflowMenuDefaultIcon {

    EhDetail("ehNavDetail", R.drawable.ic_forum_info_grey),
    EhMessage("ehNavMessage", R.drawable.ic_option_session_grey),
    EhScan("ehNavScan", R.drawable.ic_option_qr_scan_grey),
    EhSearch("ehNavSearch", R.drawable.ic_search_grey),
    EhSettings("ehNavSettings", R.drawable.ic_menu_setting_grey),
    EhShare("ehNavShare", R.drawable.ic_menu_share_light),
    EhFavorite("ehNavFavorite", R.drawable.ic_menu_like_false_light);

    /**
     * The codes all differ even when case is ignored, so the first match in the scan is the only
     * one.
     */
    private String overflowMenuCode;
    private int resId;

    OverflowMenuDefaultIcon(String overflowMenuCode, int resId) {
        this.overflowMenuCode = overflowMenuCode;
        this.resId = resId;
    }

    /**
     * Matching ignores case; a null or unknown code returns null.
     */
    public static OverflowMenuDefaultIcon fromOverflowMenuCode(String overflowMenuCode) {
        if (null != overflowMenuCode) {
            for (OverflowMenuDefaultIcon icon : OverflowMenuDefaultIcon.values()) {
                // For example, "EHNAVSHARE" matches EhShare.
                if (icon.overflowMenuCode.equalsIgnoreCase(overflowMenuCode)) {
                    return icon;
                }
            }
        }
        return null;
    }

    public int getResId() {
        return resId;
    }
}
