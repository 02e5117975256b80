package com.taltevo.android.editor;

import android.app.Activity;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.ToastManager;

/**
 * A form field for several lines of text: the title above, the input below. Title, text and the
 * field's definition (tag, as JSON) are set after it is made.
 */
public class EditTextMultiLineInput extends EditView {

    private Activity mActivity;
    private String mHint;
    private String mTag;
    private String mTitle;
    private String mContent;
    private boolean mRequire;
    private boolean mEditable = true;
    private int mGravity = -1;
    private int mTextNumLimit;

    private View mView;
    private TextView mTvTitle;
    private android.widget.EditText mEtContent;

    public EditTextMultiLineInput(Activity activity, int index, String tagName, String hint) {
        super(tagName);
        mActivity = activity;
        mHint = hint;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.editor_input_multi_line, container, false);
            mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
            mEtContent = (android.widget.EditText) mView.findViewById(R.id.tv_content);
            mEtContent.setHint(mHint);
            mTvTitle.setText(mTitle);
            mEtContent.setText(mContent);
            setEditable(mEditable);
            if (mGravity != -1) {
                setInputTextGravity(mGravity);
            }
            if (mTextNumLimit > 0) {
                setTextNumLimit(mTextNumLimit);
            }
        }
        return mView;
    }

    public void setRequire(boolean require) {
        mRequire = require;
    }

    public void setInputTextGravity(int gravity) {
        mGravity = gravity;
        if (mEtContent != null) {
            mEtContent.setGravity(gravity);
        }
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }

    public void setTitle(String title) {
        mTitle = title;
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    public void setText(String text) {
        mContent = text;
        if (mEtContent != null) {
            mEtContent.setText(text);
        }
    }

    /**
     * A read-only field still shows its text but takes no input.
     */
    public void setEditable(boolean editable) {
        mEditable = editable;
        if (mEtContent != null) {
            mEtContent.setFocusable(editable);
            mEtContent.setFocusableInTouchMode(editable);
        }
    }

    public void setTextNumLimit(int limit) {
        mTextNumLimit = limit;
        if (mEtContent != null && limit > 0) {
            mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(limit)});
        }
    }

    @Override
    public String getString() {
        return mEtContent == null ? (mContent == null ? "" : mContent) : mEtContent.getText().toString().trim();
    }

    @Override
    public boolean checkValid() {
        if (mRequire && visibility && Utils.isNullString(getString())) {
            ToastManager.showToastShort(mActivity, "请填写" + mTitle);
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
}
