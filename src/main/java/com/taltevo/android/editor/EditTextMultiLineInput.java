/*
 * On the first getView, inflates the multi-line layout through EditTitledInput.inflate, then
 * replays every setting stored before it: hint, text, editability, gravity and length limit. Each
 * setter stores its value and applies it at once only when the view already exists. The setters
 * may therefore be called in any order around getView.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;

/**
 * A form field for several lines of text: the title above, the input below. Title, text and the
 * field's definition (tag, as JSON) are set after it is made.
 */
public class EditTextMultiLineInput extends EditTitledInput {

    private boolean mEditable = true;
    /**
     * -1 means no gravity was set, so the layout's own gravity stays.
     */
    private int mGravity = -1;

    public EditTextMultiLineInput(Activity activity, int index, String tagName, String hint) {
        super(null, tagName, null, hint, null, false, "请填写");
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        if (mView == null) {
            inflate(inflater, container, R.layout.editor_input_multi_line, R.id.tv_content);
            mTvContent.setHint(mHint);
            mTvContent.setText(mContent);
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

    public void setInputTextGravity(int gravity) {
        mGravity = gravity;
        if (mTvContent != null) {
            mTvContent.setGravity(gravity);
        }
    }

    public void setTag(String tag) {
        // Only stored; getTag reads it back.
        mTag = tag;
    }

    public void setTitle(String title) {
        mTitle = title;
        if (mTvTitle != null) {
            mTvTitle.setText(title);
        }
    }

    /**
     * A read-only field still shows its text but takes no input.
     */
    public void setEditable(boolean editable) {
        mEditable = editable;
        if (mTvContent != null) {
            // Both flags follow the same value, so the input can take focus from a tap only while
            // it is editable.
            mTvContent.setFocusable(editable);
            mTvContent.setFocusableInTouchMode(editable);
        }
    }

    /**
     * The title stands above the input: there is nothing to line up.
     */
    @Override
    public void setTitleSize(int viewWidth) {
    }
}
