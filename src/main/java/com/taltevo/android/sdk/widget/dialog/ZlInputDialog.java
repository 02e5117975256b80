/*
 * Builds an untitled, centred window from dialog_input and fills in the title, hint and start
 * text. Both buttons stay hidden until setNegativeButton or setPositiveButton gives them text and
 * a listener. The listeners are fields read only at click time, so they can be set at any point
 * before the click. Input filters are always rebuilt as one whole array by setFilters, which joins
 * the length limit from the constructor with the optional money filter. Because of this,
 * setDecimalPoint replaces the earlier filters instead of adding to them.
 */
package com.taltevo.android.sdk.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Centred dialog with a title and one input box, plus a negative and a positive button. A button
 * closes the dialog and then hands the dialog and the button (DialogInterface.BUTTON_POSITIVE or
 * BUTTON_NEGATIVE) to its listener, which reads the text with getContent.
 */
public class ZlInputDialog extends Dialog {

    private TextView mTvTitle;
    private EditText mEtContent;
    private TextView mTvCancel;
    private TextView mTvOk;
    private OnButtonClickListener mPositiveListener;
    private OnButtonClickListener mNegativeListener;
    /**
     * Kept so that setFilters can put the length limit back whenever it rebuilds the filter array.
     */
    private int mMaxLength;

    /**
     * @param content   text the box starts with, or null
     * @param singleLine whether the box keeps to one line
     * @param maxLength longest text allowed, 0 for no limit
     * @param showKeyboard whether the soft keyboard opens with the dialog
     */
    public ZlInputDialog(Context context, String title, String hint, String content, boolean singleLine,
                         int maxLength, boolean showKeyboard) {
        super(context);
        mMaxLength = maxLength;

        Window w = getWindow();
        // Window features must be requested before any content is set, so this has to come before
        // setContentView, or Android throws.
        w.requestFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the layout's own background show around the
        // dialog.
        w.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lps = w.getAttributes();
        lps.gravity = Gravity.CENTER;
        // Pushes the changed gravity to the window so the dialog sits in the screen's centre.
        onWindowAttributesChanged(lps);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_input);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mEtContent = (EditText) findViewById(R.id.et_content);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mTvOk = (TextView) findViewById(R.id.tv_ok);

        mTvTitle.setText(title);
        mEtContent.setHint(hint);
        mEtContent.setSingleLine(singleLine);
        // At first only the length limit (if any) is installed; the decimal filter is off.
        setFilters(false);
        if (content != null) {
            mEtContent.setText(content);
            // Places the cursor after the start text so typing goes on at its end.
            mEtContent.setSelection(mEtContent.getText().length());
        }
        // The positive button is recoloured here; the negative one keeps the layout's colour.
        mTvOk.setTextColor(ContextCompat.getColor(context, R.color.text_blue));
        mTvCancel.setVisibility(View.GONE);
        mTvOk.setVisibility(View.GONE);
        if (showKeyboard) {
            w.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }

        mTvCancel.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The dialog is dismissed before the listener runs, but the views are kept, so
                // getContent still returns the typed text.
                dismiss();
                if (mNegativeListener != null) {
                    mNegativeListener.onClick(ZlInputDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        mTvOk.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                dismiss();
                if (mPositiveListener != null) {
                    mPositiveListener.onClick(ZlInputDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
            }
        });
    }

    public void setInputType(int inputType) {
        mEtContent.setInputType(inputType);
    }

    /**
     * With the decimal point on, the text is a number with at most two decimals, as money is.
     */
    public void setDecimalPoint(boolean decimalPoint) {
        setFilters(decimalPoint);
    }

    /**
     * Each call builds a new array and replaces every filter on the box, so the latest
     * setDecimalPoint value always wins.
     */
    private void setFilters(boolean decimalPoint) {
        List<InputFilter> filters = new ArrayList<>();
        // A maxLength of 0 or below adds no length filter.
        if (mMaxLength > 0) {
            filters.add(new InputFilter.LengthFilter(mMaxLength));
        }
        if (decimalPoint) {
            filters.add(new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Assembles the text as it would read after this edit: dest before the change,
                    // the new chars, then dest after the change.
                    String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                            + dest.subSequence(dend, dest.length());
                    // Returning null accepts the edit; returning "" drops the new chars. Example:
                    // with "12.3" in the box, typing 4 gives "12.34", which passes; typing 5 next
                    // gives "12.345", which is dropped. The text "" and ".5" also match.
                    return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
                }
            });
        }
        // The length filter comes first, so it trims an insertion before the decimal check sees
        // it.
        mEtContent.setFilters(filters.toArray(new InputFilter[filters.size()]));
    }

    public void setNegativeButton(String text, OnButtonClickListener listener) {
        mTvCancel.setText(text);
        mTvCancel.setVisibility(View.VISIBLE);
        mNegativeListener = listener;
    }

    public void setPositiveButton(String text, OnButtonClickListener listener) {
        mTvOk.setText(text);
        mTvOk.setVisibility(View.VISIBLE);
        mPositiveListener = listener;
    }

    /**
     * Never returns null: an empty box gives "".
     */
    public String getContent() {
        return mEtContent.getText() == null ? "" : mEtContent.getText().toString();
    }

    public interface OnButtonClickListener {
        void onClick(ZlInputDialog source, int id);
    }
}
