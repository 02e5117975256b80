/*
 * The constructor inflates the overlay once and leaves it hidden; the caller then supplies values
 * with setDataList and listens for the positive click. Picker positions 0 to size - 1 map directly
 * onto the list, so the position handed to the listener turns back into text through getItem.
 * Three clicks close the overlay, on the dimmed area, on cancel and on positive, and only the
 * positive click reports a choice.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.taltevo.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of text values in a panel at the bottom of the screen. getView gives the full-screen
 * overlay, which the caller adds on top of its content; show and hide toggle it. The positive
 * button reports the chosen position and closes the panel.
 */
public class PickerView {

    private View mView;
    private NumberPicker mNumberPicker;
    private TextView mTvCancel;
    private TextView mTvPositive;
    private List<String> mDataList = new ArrayList<>();
    private OnPositiveClickListener mOnPositiveClickListener;

    public PickerView(Context context) {
        // Inflated without a parent, so the view gets its layout params from whatever container
        // the caller adds it to.
        mView = LayoutInflater.from(context).inflate(R.layout.view_picker, null);
        mNumberPicker = (NumberPicker) mView.findViewById(R.id.number_picker);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values cannot be typed and no keyboard opens.
        mNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Without wrapping, scrolling stops at the first and last values.
        mNumberPicker.setWrapSelectorWheel(false);
        mTvCancel = (TextView) mView.findViewById(R.id.tv_cancel);
        mTvPositive = (TextView) mView.findViewById(R.id.tv_ok);
        mView.setVisibility(View.GONE);

        // A tap on the dimmed area outside the panel closes it without choosing.
        mView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                hide();
            }
        });
        // A clickable panel consumes its own taps, so they never reach the overlay's listener and
        // close it.
        mView.findViewById(R.id.layout_panel).setClickable(true);
        mTvCancel.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                hide();
            }
        });
        mTvPositive.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The overlay hides first. With an empty list nothing is reported, even though the
                // picker still holds value 0.
                hide();
                if (mOnPositiveClickListener != null && !mDataList.isEmpty()) {
                    mOnPositiveClickListener.onClick(mNumberPicker.getValue());
                }
            }
        });
    }

    public View getView() {
        return mView;
    }

    public void setCancelButtonVisibility(boolean visible) {
        // INVISIBLE rather than GONE keeps the cancel button's space in the layout.
        mTvCancel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPositiveTextColor(int color) {
        mTvPositive.setTextColor(color);
    }

    public void setDataList(ArrayList<String> dataList) {
        mDataList = dataList == null ? new ArrayList<String>() : dataList;
        // The displayed values must be dropped before the range shrinks, or the picker throws.
        mNumberPicker.setDisplayedValues(null);
        mNumberPicker.setMinValue(0);
        // Three values give a range of 0 to 2; an empty list still gives 0 to 0, because the
        // maximum is held at zero.
        mNumberPicker.setMaxValue(Math.max(0, mDataList.size() - 1));
        if (!mDataList.isEmpty()) {
            mNumberPicker.setDisplayedValues(mDataList.toArray(new String[mDataList.size()]));
        }
        // Each new list starts at its first value.
        mNumberPicker.setValue(0);
    }

    /**
     * Null for a position outside the list.
     */
    public String getItem(int position) {
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    public void setOnPositiveClickListener(OnPositiveClickListener listener) {
        mOnPositiveClickListener = listener;
    }

    public void show() {
        // bringToFront moves the overlay above its siblings in the parent, so it also covers
        // content added after it.
        mView.bringToFront();
        mView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mView.setVisibility(View.GONE);
    }

    public interface OnPositiveClickListener {
        void onClick(int position);
    }
}
