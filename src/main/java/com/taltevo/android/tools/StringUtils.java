/*
 * Removes HTML-like tags with a regular expression and leaves all text between them.
 */
package com.taltevo.android.tools;

public class StringUtils {

    /**
     * The text without its HTML tags: "<p>a<b>b</b></p>" gives "ab".
     */
    public static String stripTags(String html) {
        // A tag runs from "<" to the next ">", so a "<" with no later ">" stays in the text.
        return html == null ? null : html.replaceAll("<[^>]*>", "");
    }
}
