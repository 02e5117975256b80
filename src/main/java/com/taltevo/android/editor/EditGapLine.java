package com.taltevo.android.editor;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taltevo.android.R;

/**
 * A gap of the given height between two editor blocks, with a thin line above and below it where
 * asked. getView puts the gap into the container itself.
 */
public class EditGapLine extends EditView {

    private int mHeight;
    private boolean mTopLine;
    private boolean mBottomLine;
    private View mView;

    public EditGapLine(String tagName, int height, boolean topLine, boolean bottomLine) {
        super(tagName);
        mHeight = height;
        mTopLine = topLine;
        mBottomLine = bottomLine;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        if (mView == null) {
            LinearLayout layout = new LinearLayout(inflater.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundColor(ContextCompat.getColor(inflater.getContext(), R.color.editor_gap_background));
            if (mTopLine) {
                layout.addView(line(layout));
            }
            layout.addView(new View(inflater.getContext()), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeight));
            if (mBottomLine) {
                layout.addView(line(layout));
            }
            mView = layout;
        }
        if (container != null && mView.getParent() == null) {
            container.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mView;
    }

    private View line(LinearLayout layout) {
        View line = new View(layout.getContext());
        line.setBackgroundColor(ContextCompat.getColor(layout.getContext(), R.color.divider_color));
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    @Override
    public String getString() {
        return null;
    }
}
