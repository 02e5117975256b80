/*
 * Decides from the file name alone whether an attachment is an image; the file's contents are
 * never read.
 */
package com.taltevo.android.tools;

import java.util.Locale;

public class AttachmentUtils {

    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};

    /**
     * Whether the file name has an image extension.
     */
    public static boolean isAttachmentImage(String name) {
        if (name == null) {
            return false;
        }
        // Locale.ENGLISH makes the lower-casing the same on every device: "Photo.JPG" matches,
        // while "a.jpg.txt" does not.
        String lower = name.toLowerCase(Locale.ENGLISH);
        for (String suffix : IMAGE_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }
}
