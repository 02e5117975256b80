/*
 * Maps the menu codes found in MenuConfig.image to bundled drawables. Each constant holds a normal
 * icon and an icon for a transparent toolbar.
 */
package com.taltevo.android.browser.navigator;

import com.taltevo.android.R;

public enum MenuDefaultIcon {

    EhDetail("ehNavDetail", R.drawable.ic_forum_info_grey, R.drawable.ic_forum_info_dark),
    EhMessage("ehNavMessage", R.drawable.ic_option_session_grey, R.drawable.ic_option_session_dark),
    EhMessageHigh("ehNavMessageHigh", R.drawable.ic_option_session_grey_with_new, R.drawable.ic_option_session_with_new_dark),
    EhMore("ehNavMore", R.drawable.ic_more_vert, R.drawable.ic_more_vert_dark),
    EhScan("ehNavScan", R.drawable.ic_option_qr_scan_grey, R.drawable.ic_option_qr_scan_dark),
    EhSearch("ehNavSearch", R.drawable.ic_search_grey, R.drawable.ic_option_search_dark),
    EhSettings("ehNavSettings", R.drawable.ic_menu_setting_grey, R.drawable.ic_menu_setting_dark),
    EhShare("ehNavShare", R.drawable.ic_menu_share_light, R.drawable.ic_menu_share_dark),
    EhFavorite("ehNavFavorite", R.drawable.ic_menu_like_false_light, R.drawable.ic_menu_like_false_dark);

    private String menuCode;
    private int resId;
    /**
     * Zero would mean there is no transparent variant, and MenuController then falls back to
     * resId.
     */
    private int resIdForAlphaToolbar;

    MenuDefaultIcon(String menuCode, int resId, int resIdForAlphaToolbar) {
        this.menuCode = menuCode;
        this.resId = resId;
        this.resIdForAlphaToolbar = resIdForAlphaToolbar;
    }

    /**
     * Searches every constant and compares codes ignoring case, so "EHNAVSHARE" yields EhShare. A
     * null or unknown code returns null, which MenuController treats as an image URL.
     */
    public static MenuDefaultIcon fromMenuCode(String menuCode) {
        if (null != menuCode) {
            for (MenuDefaultIcon menuDefaultIcon : MenuDefaultIcon.values()) {
                if (menuDefaultIcon.getMenuCode().equalsIgnoreCase(menuCode)) {
                    return menuDefaultIcon;
                }
            }
        }
        return null;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public int getResId() {
        return resId;
    }

    public int getResIdForAlphaToolbar() {
        return resIdForAlphaToolbar;
    }
}
