/*
 * Keeps a horizontal strip of picked items, each a circular avatar tied to its model object,
 * beside a confirm button whose label carries the count. mModels and the children of
 * mLayoutElements stay in the same order, so an index in one is the index in the other. Only
 * addElement and delElement change them, and both always change the two together. The listener
 * hears confirm taps and removals made by tapping an avatar, but not removals made by calling
 * delElement directly.
 */
package com.taltevo.android.contacts.widget.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.tools.StaticUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The bar under a picker that shows what is picked, one avatar each, and the confirm button with
 * the count. Tapping an avatar takes it out of the bar and tells the listener.
 */
public class PickResultBarView {

    public interface OnPickBarListener {
        void onConfirm();

        void onDelElement(Object model);
    }

    private final Context mContext;
    private final View mView;
    private final HorizontalScrollView mScrollView;
    private final LinearLayout mLayoutElements;
    private final Button mBtnConfirm;
    /**
     * This list runs parallel to the avatar views in mLayoutElements. Matching follows the models'
     * equals, which both contains and indexOf use.
     */
    private final List<Object> mModels = new ArrayList<>();
    private String mConfirmText;
    private OnPickBarListener mOnPickBarListener;

    public PickResultBarView(Context context) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.view_pick_result_bar, null);
        mScrollView = (HorizontalScrollView) mView.findViewById(R.id.scroll_elements);
        mLayoutElements = (LinearLayout) mView.findViewById(R.id.layout_elements);
        mBtnConfirm = (Button) mView.findViewById(R.id.btn_confirm);
        // This is the default label; setComfirmBottonText replaces it, and the count suffix is
        // still appended.
        mConfirmText = context.getString(R.string.button_confirm);
        mBtnConfirm.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mOnPickBarListener != null) {
                    mOnPickBarListener.onConfirm();
                }
            }
        });
        // Sets the first label, which has no count because nothing is picked yet.
        updateConfirm();
    }

    public View getView() {
        return mView;
    }

    public void hide() {
        mView.setVisibility(View.GONE);
    }

    public void setOnPickBarListener(OnPickBarListener listener) {
        mOnPickBarListener = listener;
    }

    public void setComfirmBottonText(String text) {
        mConfirmText = text;
        updateConfirm();
    }

    public void setComfirmBottonWidth(int width) {
        // Changes only the width and keeps the rest of the button's current layout params.
        ViewGroup.LayoutParams params = mBtnConfirm.getLayoutParams();
        params.width = width;
        mBtnConfirm.setLayoutParams(params);
    }

    /**
     * Adds the model once, shown by its avatar over a background colour resource, or by the
     * default image while there is none.
     */
    public void addElement(final Object model, String avatarUrl, int backgroundResId, int defaultResId) {
        // A null or already present model is ignored, so adding the same item twice leaves one
        // avatar and the count unchanged.
        if (model == null || mModels.contains(model)) {
            return;
        }
        CircleImageView avatar = new CircleImageView(mContext);
        // Each avatar is 36dp square with an 8dp gap to its right.
        int size = StaticUtils.dpToPixel(36);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = StaticUtils.dpToPixel(8);
        avatar.setTag(model);
        avatar.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The avatar is removed from the bar before the listener is told, so the listener
                // already sees the bar without this model.
                delElement(model);
                if (mOnPickBarListener != null) {
                    mOnPickBarListener.onDelElement(model);
                }
            }
        });
        RequestManager.applyPortrait(avatar, backgroundResId, defaultResId, avatarUrl);
        mLayoutElements.addView(avatar, params);
        mModels.add(model);
        updateConfirm();
        // The scroll is posted so the new avatar has been laid out first; scrolling at once could
        // stop short of it.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    public void delElement(Object model) {
        // The model's index is also its avatar's child index, which is why removing by position
        // works for both lists. An unknown model is ignored.
        int index = mModels.indexOf(model);
        if (index < 0) {
            return;
        }
        mModels.remove(index);
        mLayoutElements.removeViewAt(index);
        updateConfirm();
    }

    private void updateConfirm() {
        // For example, a label "Confirm" with three picks reads "Confirm(3)", and with none it
        // reads just "Confirm".
        mBtnConfirm.setText(mModels.isEmpty() ? mConfirmText : mConfirmText + "(" + mModels.size() + ")");
    }
}
