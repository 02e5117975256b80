/*
 * Masks a phone number for display by keeping its first three and last four characters and putting
 * four stars between them.
 */
package com.taltevo.android.user.profile;

public class ProfileUtils {

    /**
     * The phone with its middle four digits masked: "13812345678" gives "138****5678". A number of
     * other length is shown as it is.
     */
    public static String hidePhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
