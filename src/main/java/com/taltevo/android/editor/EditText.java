/*
 * Builds a platform EditText in code on the first getView and reads its trimmed text as the value.
 * The class's own name hides the platform type, so that type is named in full throughout.
 */
package com.taltevo.android.editor;

import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.tools.Utils;

/**
 * A free text field of the given number of lines (one line keeps it single-line), with the hint
 * that the form's config gives.
 */
public class EditText extends EditView {

    private int mLines;
    private String mHint;
    private android.widget.EditText mEditText;

    public EditText(int lines, String tagName, String hint) {
        super(tagName);
        mLines = lines;
        mHint = hint;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // Made once; later calls return the same view.
        if (mEditText == null) {
            mEditText = new android.widget.EditText(inflater.getContext());
            int padding = WidgetUtils.dp2px(inflater.getContext(), 16);
            mEditText.setPadding(padding, padding, padding, padding);
            mEditText.setBackgroundResource(R.color.bg_white);
            mEditText.setGravity(Gravity.TOP | Gravity.START);
            mEditText.setTextSize(15);
            mEditText.setHint(mHint);
            // Zero or negative lines are treated like one, which gives a single-line input.
            if (mLines <= 1) {
                mEditText.setSingleLine(true);
            } else {
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                // Only a minimum is set, so a multi-line input starts mLines lines high and can
                // grow with its content.
                mEditText.setMinLines(mLines);
            }
            mEditText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return mEditText;
    }

    /**
     * Null until getView has run.
     */
    public android.widget.EditText getEditText() {
        return mEditText;
    }

    @Override
    public String getString() {
        // Before the view exists, the value is an empty string, so isEmpty reports true.
        return mEditText == null ? "" : mEditText.getText().toString().trim();
    }

    @Override
    public boolean isEmpty() {
        return Utils.isNullString(getString());
    }
}
