/*
 * Keeps logon phone regions as bare digit strings without "+", with China as the fallback, and
 * shows either the region picker or the phone icon according to a build flag.
 */
package com.taltevo.android.tools;

import android.view.View;
import android.widget.EditText;

import com.taltevo.android.BuildConfig;
import com.taltevo.android.R;
import com.taltevo.rest.region.RegionCodeDTO;

/**
 * The phone region of logon: China ("86") unless the build supports foreign phones and another
 * region was chosen.
 */
public class LoginUtils {

    public static final String CHINA_REGION_CODE = "86";

    /**
     * The region picker shows only in builds that support foreign phones; the phone icon takes its
     * place otherwise.
     */
    public static void configRegionPickerVisible(View regionPicker, View phoneIcon) {
        // Fixed at build time, so every screen makes the same choice.
        boolean foreign = BuildConfig.SUPPORT_FOREIGN_PHONE;
        if (regionPicker != null) {
            regionPicker.setVisibility(foreign ? View.VISIBLE : View.GONE);
        }
        if (phoneIcon != null) {
            phoneIcon.setVisibility(foreign ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The code without its "+"; China when none was chosen.
     */
    public static String getRegionCode(RegionCodeDTO region) {
        if (region == null || Utils.isNullString(region.getRegionCode())) {
            return CHINA_REGION_CODE;
        }
        // Surrounding spaces and the plus sign are dropped: " +852" gives "852".
        return region.getRegionCode().trim().replace("+", "");
    }

    /**
     * "86", "+86" and an empty text are China.
     */
    public static boolean isChinaRegion(String regionCode) {
        // Compared after the same cleaning as in getRegionCode, so neither "852" nor "+852" counts
        // as China.
        return Utils.isNullString(regionCode) || CHINA_REGION_CODE.equals(regionCode.trim().replace("+", ""));
    }

    /**
     * Whether the field holds a mainland phone number; an error shows on the field if not.
     */
    public static boolean checkPhone(EditText editText) {
        // The field's text is trimmed before the check.
        String phone = editText.getText().toString().trim();
        boolean valid = ValidatorUtil.isPhoneNumber(phone);
        if (!valid) {
            // setError puts the message on the field; the caller decides what else to do with
            // false.
            editText.setError(editText.getContext().getString(R.string.toast_sign_in_correct_phone));
        }
        return valid;
    }
}
