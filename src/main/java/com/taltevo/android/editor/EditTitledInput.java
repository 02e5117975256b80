/*
 * Keeps each setting in a field and copies it into the views once a subclass's getView calls
 * inflate or inflatePicker, which set mView, mTvTitle and mTvContent; until then, setters only
 * store. The value comes from the content view once it exists and from mContent before that, so
 * checkValid and isEmpty work whether or not the field has been shown. getTitleSize and
 * setTitleSize let an editor measure the titles of its fields and widen them.
 */
package com.taltevo.android.editor;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.ToastManager;

/**
 * A form field with a title and a view that shows its value (an input or a picked text); tag holds
 * the field's definition as JSON. A required field must not be left blank: it asks for it with
 * askVerb ("请填写" or "请选择") and its title.
 */
public abstract class EditTitledInput extends EditView {

    protected String mTag;
    protected String mTitle;
    protected String mHint;
    protected String mContent;
    protected boolean mRequire;
    protected int mTextNumLimit;
    private final String mAskVerb;

    protected View mView;
    protected TextView mTvTitle;
    protected TextView mTvContent;

    protected EditTitledInput(String tag, String tagName, String title, String hint, String content, boolean require, String askVerb) {
        super(tagName);
        mTag = tag;
        mTitle = title;
        mHint = hint;
        mContent = content;
        mRequire = require;
        mAskVerb = askVerb;
    }

    /**
     * Makes the view of the layout; its tv_title shows the title, the view contentId the value.
     */
    protected void inflate(LayoutInflater inflater, ViewGroup container, int layoutId, int contentId) {
        // Replaces any earlier view, so the subclasses call this only while mView is null.
        mView = inflater.inflate(layoutId, container, false);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mTvContent = (TextView) mView.findViewById(contentId);
        mTvTitle.setText(mTitle);
    }

    /**
     * A picked value: the line shows it (or the hint, "请选择" by default) and a tap picks.
     */
    protected void inflatePicker(LayoutInflater inflater, ViewGroup container, View.OnClickListener onPick) {
        inflate(inflater, container, R.layout.editor_picker_line, R.id.tv_content);
        mTvContent.setHint(Utils.isNullString(mHint) ? "请选择" : mHint);
        mTvContent.setText(mContent);
        mView.setOnClickListener(onPick);
    }

    public TextView getContentView() {
        return mTvContent;
    }

    public String getTag() {
        return mTag;
    }

    public void setRequire(boolean require) {
        mRequire = require;
    }

    public void setText(String text) {
        mContent = text;
        if (mTvContent != null) {
            mTvContent.setText(text);
        }
    }

    /**
     * At most limit characters can be typed.
     */
    public void setTextNumLimit(int limit) {
        mTextNumLimit = limit;
        if (mTvContent != null && limit > 0) {
            // Replaces every filter the content view had with this single one; a limit of zero or
            // less is stored but changes no filter.
            mTvContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        }
    }

    /**
     * The text typed, trimmed; the text set while there is no view yet.
     */
    @Override
    public String getString() {
        return mTvContent == null ? (mContent == null ? "" : mContent) : mTvContent.getText().toString().trim();
    }

    @Override
    public boolean checkValid() {
        // Hidden fields and optional ones always pass. A required, visible field fails when
        // Utils.isNullString rejects its value, and the toast joins mAskVerb and the title with no
        // space.
        if (mRequire && visibility && Utils.isNullString(getString())) {
            ToastManager.showToastShort(TaltevoApp.getContext(), mAskVerb + mTitle);
            return false;
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        return Utils.isNullString(getString());
    }

    @Override
    public int getTitleSize() {
        // The title's drawn width in pixels, measured with its paint; 0 before inflate.
        return mTvTitle == null ? 0 : (int) mTvTitle.getPaint().measureText(mTvTitle.getText().toString());
    }

    @Override
    public void setTitleSize(int viewWidth) {
        if (mTvTitle != null) {
            // A minimum width only widens a shorter title; a longer title keeps its own width.
            mTvTitle.setMinWidth(viewWidth);
        }
    }
}
