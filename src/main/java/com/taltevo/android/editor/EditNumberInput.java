package com.taltevo.android.editor;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.editor.helper.DataPoolHelper;
import com.taltevo.android.tools.Utils;

/**
 * A number field: a one-line input that takes digits, a sign and a decimal point. Its value joins
 * the data pool of its screen (poolKey) under the form it sits in, so that a screen keeps track
 * of all its number fields, row by row in a sub-form (position).
 */
public class EditNumberInput extends EditTextInput {

    private String mPoolKey;
    private int mPosition = -1;

    public EditNumberInput(int index, String tag, String tagName, String title, String hint, String content, boolean require, String poolKey) {
        super(index, tag, tagName, title, hint, content, require);
        mPoolKey = poolKey;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        View view = super.getView(inflater, container);
        getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        return view;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * parentTagName is the sub-form the field sits in, null at the top of the form.
     */
    public void addToPool(String parentTagName) {
        DataPoolHelper.register(mPoolKey, parentTagName, this);
    }

    /**
     * The default shows only while the field holds nothing.
     */
    public void setDefaultValue(String defaultValue) {
        if (!Utils.isNullString(defaultValue) && isEmpty()) {
            setText(defaultValue);
        }
    }
}
