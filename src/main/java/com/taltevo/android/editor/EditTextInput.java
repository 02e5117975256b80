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
 * A one-line form field: a title and an input. tag holds the field's definition as JSON; index is
 * the field's place in its form. A required field must not be left blank.
 */
public class EditTextInput extends EditView {

    private String mTag;
    private String mTitle;
    private String mHint;
    private String mContent;
    private boolean mRequire;
    private int mTextNumLimit;

    private View mView;
    private TextView mTvTitle;
    private android.widget.EditText mEditText;

    public EditTextInput(int index, String tag, String tagName, String title, String hint, String content, boolean require) {
        super(tagName);
        mTag = tag;
        mTitle = title;
        mHint = hint;
        mContent = content;
        mRequire = require;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_input_line, container, false);
            mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
            mEditText = (android.widget.EditText) mView.findViewById(R.id.et_content);
            mTvTitle.setText(mTitle);
            mEditText.setHint(mHint);
            if (!Utils.isNullString(mContent)) {
                mEditText.setText(mContent);
            }
            if (mTextNumLimit > 0) {
                setTextNumLimit(mTextNumLimit);
            }
        }
        return mView;
    }

    public android.widget.EditText getEditText() {
        return mEditText;
    }

    public String getTag() {
        return mTag;
    }

    public void setRequire(boolean require) {
        mRequire = require;
    }

    public void setText(String text) {
        mContent = text;
        if (mEditText != null) {
            mEditText.setText(text);
        }
    }

    /**
     * At most limit characters can be typed.
     */
    public void setTextNumLimit(int limit) {
        mTextNumLimit = limit;
        if (mEditText != null && limit > 0) {
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        }
    }

    @Override
    public String getString() {
        return mEditText == null ? (mContent == null ? "" : mContent) : mEditText.getText().toString().trim();
    }

    @Override
    public boolean checkValid() {
        if (mRequire && visibility && Utils.isNullString(getString())) {
            ToastManager.showToastShort(TaltevoApp.getContext(), "请填写" + mTitle);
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
        return mTvTitle == null ? 0 : (int) mTvTitle.getPaint().measureText(mTvTitle.getText().toString());
    }

    @Override
    public void setTitleSize(int viewWidth) {
        if (mTvTitle != null) {
            mTvTitle.setMinWidth(viewWidth);
        }
    }
}
