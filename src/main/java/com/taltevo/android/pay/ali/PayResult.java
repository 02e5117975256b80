/*
 * Parses the raw Alipay result string and keeps only the resultStatus value. The string is split
 * on ';', and the value is taken from between '{' and the last '}' of its part.
 */
package com.taltevo.android.pay.ali;

import android.text.TextUtils;

/**
 * The result string that the Alipay app hands back, as "resultStatus={9000};memo={...};result={...}".
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Example: "resultStatus={9000}" has a prefix of 14 characters and its last '}' at 18, so
        // substring(14, 18) gives "9000".
        int end = content.lastIndexOf("}");
        if (!content.startsWith(prefix) || end < prefix.length()) {
            return null;
        }
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
