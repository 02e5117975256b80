/*
 * Turns a field map into a signature string; only the keys and values count, not the order the map
 * holds them in.
 */
package com.taltevo.android.volley.vendor.signature;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class SignatureHelper {

    /**
     * Signs the fields of a command: "key=value" pairs sorted by key and joined with "&", hashed
     * with SHA-256 and Base64-encoded, so the server can compute the same value from the fields it
     * receives.
     */
    public static String computeSignature(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        // The TreeMap copy sorts by key without touching the caller's map, so {b=2, a=1} is signed
        // as a=1&b=2. Values are not escaped, and a null value is written as the text null.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(builder.toString().getBytes(Charset.forName("UTF-8")));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is required on every Java platform, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
