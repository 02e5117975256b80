/*
 * Keeps a shown/hidden flag that starts hidden. On every change it sets the eye icon and, once a
 * field is attached, switches that field's transformation method.
 */
package com.taltevo.android.user.account.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.taltevo.android.R;

/**
 * An eye beside a password field: tapping it shows or hides the password.
 */
public class SeePasswordToggleView extends AppCompatImageView implements View.OnClickListener {

    private EditText mEditText;
    /**
     * False at start, so the password begins hidden.
     */
    private boolean mVisible;

    public SeePasswordToggleView(Context context) {
        this(context, null);
    }

    public SeePasswordToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        // Sets the hidden icon even before any field is attached.
        update();
    }

    public void setEditText(EditText editText) {
        mEditText = editText;
        // Applies the current state to the new field at once, so a field attached after a toggle
        // matches the icon.
        update();
    }

    @Override
    public void onClick(View v) {
        mVisible = !mVisible;
        update();
    }

    private void update() {
        setImageResource(mVisible ? R.drawable.ic_password_visible : R.drawable.ic_password_hidden);
        if (mEditText != null) {
            // Changing the transformation method can move the cursor, so the selection end is
            // saved and restored. A value of -1 means there is no selection, and nothing is
            // restored.
            int selection = mEditText.getSelectionEnd();
            mEditText.setTransformationMethod(mVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            if (selection >= 0) {
                mEditText.setSelection(selection);
            }
        }
    }
}
