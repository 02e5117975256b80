/*
 * BottomDialogItem is a plain holder with public fields, which BottomDialog reads and also writes.
 * Each constructor sets either title or titleRes and leaves the other null or 0, and the
 * two-argument forms default the style to STYLE_NORMAL.
 */
package com.taltevo.android.sdk.widget.dialog;

/**
 * One row of a BottomDialog. The title is given as text or as a string resource; the style picks
 * how the row looks: STYLE_NORMAL, STYLE_WARNING (red, for destructive actions) or STYLE_HINT
 * (grey explanation text that cannot be clicked).
 */
public class BottomDialogItem {

    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_WARNING = 1;
    public static final int STYLE_HINT = 2;

    public int id;
    public String title;
    /**
     * 0 means no resource; BottomDialog looks it up only when title is null and this is non-zero.
     */
    public int titleRes;
    public int style;

    public BottomDialogItem(int id, int titleRes) {
        this(id, titleRes, STYLE_NORMAL);
    }

    public BottomDialogItem(int id, int titleRes, int style) {
        this.id = id;
        this.titleRes = titleRes;
        this.style = style;
    }

    public BottomDialogItem(int id, String title) {
        this(id, title, STYLE_NORMAL);
    }

    public BottomDialogItem(int id, String title, int style) {
        this.id = id;
        this.title = title;
        this.style = style;
    }

    public int getId() {
        return id;
    }

    /**
     * For an item made from a resource, the text is filled in when the dialog builds its rows.
     */
    public String getTitle() {
        return title;
    }
}
