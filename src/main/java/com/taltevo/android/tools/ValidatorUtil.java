/*
 * Checks phone and email text against fixed patterns after trimming, and counts length with
 * non-ASCII chars weighing two. It also installs input filters on an EditText that cap the length
 * and show an optional toast whenever input is cut.
 */
package com.taltevo.android.tools;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.taltevo.android.volley.vendor.tools.ToastManager;

import java.util.regex.Pattern;

public class ValidatorUtil {

    /**
     * Example: "13800000000" matches; "23800000000" and any 12-digit number do not.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text.trim()).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text.trim()).matches();
    }

    /**
     * The length with a Chinese (non-ASCII) character counting 2, as the server counts it.
     */
    public static int getCharacterCount(String text) {
        int count = 0;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                // Counts UTF-16 units, so a character stored as two surrogates counts 4. Example:
                // "ab中" gives 1 + 1 + 2 = 4.
                count += text.charAt(i) < 0x80 ? 1 : 2;
            }
        }
        return count;
    }

    /**
     * Keeps the field to max as getCharacterCount counts; typing past it shows the message.
     */
    public static void lengthFilter(final Context context, EditText editText, final int max, final String msg) {
        // setFilters replaces every filter already on the field, including one from a layout's
        // maxLength.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The field's text without the range being replaced, so an edit that overwrites a
                // selection frees that room first.
                String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
                int room = max - getCharacterCount(kept);
                int i = start;
                while (i < end) {
                    int size = source.charAt(i) < 0x80 ? 1 : 2;
                    // Accepts the longest prefix of the new text that fits. Example: max 5, field
                    // "abc", pasting "中文" leaves room 2; 中 takes it and 文 is cut, so "中" is
                    // returned. A field already over max has negative room and accepts nothing
                    // new.
                    if (room < size) {
                        break;
                    }
                    room -= size;
                    i++;
                }
                if (i == end) {
                    // null tells the framework to keep the input unchanged.
                    return null;
                }
                toast(context, msg);
                return source.subSequence(start, i);
            }
        }});
    }

    /**
     * Keeps the field to max characters of any kind; typing past it shows the message.
     */
    public static void lengthFilterIgnoreChineseOrEnglish(final Context context, EditText editText, int max, final String msg) {
        // The platform LengthFilter counts every char as one. It returns null when the input fits
        // and the cut text otherwise, so any non-null result means something was dropped.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                if (result != null) {
                    toast(context, msg);
                }
                return result;
            }
        }});
    }

    private static void toast(Context context, String msg) {
        // A null or empty message shows no toast; the cut still happens.
        if (!TextUtils.isEmpty(msg)) {
            ToastManager.showToastShort(context, msg);
        }
    }
}
