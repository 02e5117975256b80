/*
 * Holds the data and look of one column that SectionSelectView draws: the entry list, the chosen
 * index, and four colours read once from resources when the list is built. Subclasses supply each
 * row's text through getName.
 */
package com.taltevo.android.contacts.widget.module;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.taltevo.android.R;

import java.util.List;

/**
 * One column of a SectionSelectView: its entries, the chosen one (-1 for none) and the colours
 * its rows are drawn in. Subclasses say what text an entry shows.
 */
public abstract class SectionList<T> {
    public List<T> dtoList;
    /**
     * The value -1 means nothing is chosen, and get(-1) then yields null. This is how the view
     * reports that there was no previous choice.
     */
    public int currentSelectedPosition = -1;

    public int backgroundColor;
    public int selectedBackgroundColor;
    public int textColor;
    public int selectedTextColor;

    public SectionList(Context context) {
        backgroundColor = ContextCompat.getColor(context, R.color.bg_white);
        selectedBackgroundColor = ContextCompat.getColor(context, R.color.editor_gap_background);
        textColor = ContextCompat.getColor(context, R.color.text_black);
        selectedTextColor = ContextCompat.getColor(context, R.color.sdk_color_theme);
    }

    public int size() {
        return dtoList == null ? 0 : dtoList.size();
    }

    public T get(int position) {
        // A missing list or an index out of range yields null instead of an exception, so callers
        // may pass -1 or a stale index.
        return dtoList == null || position < 0 || position >= dtoList.size() ? null : dtoList.get(position);
    }

    public abstract String getName(T dto);
}
