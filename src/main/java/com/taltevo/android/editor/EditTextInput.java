/*
 * On the first getView, inflates the one-line input layout through EditTitledInput.inflate, then
 * copies the stored hint, content and length limit into it.
 */
package com.taltevo.android.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.tools.Utils;

/**
 * A one-line form field: a title and an input. tag holds the field's definition as JSON; index is
 * the field's place in its form. A required field must not be left blank.
 */
public class EditTextInput extends EditTitledInput {

    public EditTextInput(int index, String tag, String tagName, String title, String hint, String content, boolean require) {
        super(tag, tagName, title, hint, content, require, "请填写");
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        if (mView == null) {
            inflate(inflater, container, R.layout.editor_input_line, R.id.et_content);
            mTvContent.setHint(mHint);
            // A content that Utils.isNullString rejects is not set, so the hint stays visible.
            if (!Utils.isNullString(mContent)) {
                mTvContent.setText(mContent);
            }
            // A limit set before the view existed was only stored; it takes effect here.
            if (mTextNumLimit > 0) {
                setTextNumLimit(mTextNumLimit);
            }
        }
        return mView;
    }

    public android.widget.EditText getEditText() {
        // Assumes et_content in that layout is an EditText; returns null before getView.
        return (android.widget.EditText) mTvContent;
    }
}
