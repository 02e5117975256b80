/*
 * Makes a one-pixel-high view once and, unlike most fields, adds it to the container inside
 * getView. The parent check stops later calls from adding it twice. ResourceReservationEditor then
 * skips this view because it already has a parent.
 */
package com.taltevo.android.editor;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.tools.StaticUtils;

/**
 * A thin line between two fields of a form, inset on the left where asked so that it starts under
 * the titles. getView puts the line into the container itself.
 */
public class EditVerticalDivider extends EditView {

    private boolean mInset;
    private View mView;

    public EditVerticalDivider(String tagName, boolean inset) {
        super(tagName);
        mInset = inset;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        if (mView == null) {
            mView = new View(inflater.getContext());
            mView.setBackgroundColor(ContextCompat.getColor(inflater.getContext(), R.color.divider_color));
        }
        if (container != null && mView.getParent() == null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            // Without the inset, the line spans the full width.
            params.leftMargin = mInset ? StaticUtils.dpToPixel(16) : 0;
            container.addView(mView, params);
        }
        return mView;
    }

    @Override
    public String getString() {
        // A divider holds no value.
        return null;
    }
}
