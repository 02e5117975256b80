/*
 * Builds the watermark text of a secret notice from the reader's name and contact token.
 */
package com.taltevo.android.oa.enterprisenotice.utils;

import com.taltevo.android.tools.Utils;

/**
 * Texts of enterprise notices.
 */
public class EnterpriseNoticeUtil {

    private EnterpriseNoticeUtil() {
    }

    /**
     * The watermark of a secret notice: the reader's name and the last four characters of the
     * reader's contact token (the phone number), so that a copy tells who made it.
     */
    public static String parseWaterMarkText(String contactName, String contactToken) {
        StringBuilder text = new StringBuilder();
        if (!Utils.isNullString(contactName)) {
            text.append(contactName);
        }
        // An empty name with a token gives just the token part, with no leading space; both empty
        // give an empty string, which removes the watermark.
        if (!Utils.isNullString(contactToken)) {
            if (text.length() > 0) {
                text.append(' ');
            }
            // Tokens of four characters or fewer are used whole; for example the name "Lin" with
            // the token "123456789" gives "Lin 6789".
            text.append(contactToken.length() > 4 ? contactToken.substring(contactToken.length() - 4) : contactToken);
        }
        return text.toString();
    }
}
