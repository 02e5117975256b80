/*
 * Inflates a toolbar address label whose text comes from SceneHelper; taps on the whole root view
 * are forwarded through a MildClickListener to the caller's OnClick callback. The constructor
 * fills the label at once via update. Afterwards the host calls update when the scene changes,
 * setStyle to switch text colour and trailing icon together, and show or hide to toggle the root
 * view.
 */
package com.taltevo.android.vendor.main.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CurrentAccountInfoView {

    public static final String VIEW_TAG = CurrentAccountInfoView.class.getName();
    private android.content.Context mContext;
    private View mView;
    private TextView tvAddr ;
    private OnClick mListener;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
        int WHITE = 0;
        int GREY = 1;
    }

    public interface OnClick{
        void onClick();
    }

    public CurrentAccountInfoView(android.content.Context context, OnClick onClick) {
        mContext = context;
        mListener = onClick;
        // The listener is stored before inflation, and mMildClickListener is set by a field
        // initializer, so both exist when the root click handler is attached below.
        mView = LayoutInflater.from(context).inflate(R.layout.toolbar_main, null);
        mView.setTag(VIEW_TAG);
        tvAddr = (TextView) mView.findViewById(R.id.tv_addr);
        mView.setOnClickListener(mMildClickListener);
        // The white trailing icon set here matches the look setStyle gives for Style.WHITE.
        tvAddr.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.address_homepage_detail_white_icon, 0);
        update();
    }

    public View getView() {
        return mView;
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if(mListener != null){
                mListener.onClick();
            }
        }
    };

    public void update() {
        String showName = Utils.isNullString(SceneHelper.getDisplayAlias()) ? SceneHelper.getDisplay() : SceneHelper.getDisplayAlias();
        // Text precedence is title name, else display alias, else display; unlike the account
        // toggle, the label stays visible even when the result is empty.
        tvAddr.setText(!Utils.isNullString(SceneHelper.getTitleName())?SceneHelper.getTitleName():showName);
        // Asks for a new layout pass so the parent re-measures around the changed text width.
        mView.requestLayout();
    }

    public void show(){
        if(mView != null){
            mView.setVisibility(View.VISIBLE);
        }
    }

    public void hide(){
        if(mView != null){
            mView.setVisibility(View.GONE);
        }
    }

    public void setStyle(@Style int style) {
        @ColorRes
        int colorId = R.color.text_white;
        @DrawableRes
        int drawableResId = R.drawable.address_homepage_detail_white_icon;

        switch (style) {
            case Style.WHITE:
                colorId = R.color.text_white;
                drawableResId = R.drawable.address_homepage_detail_white_icon;
                break;
            case Style.GREY:
                colorId = R.color.text_black;
                drawableResId = R.drawable.address_homepage_detail_dark_icon;
                break;
            default:
                break;
        }

        tvAddr.setTextColor(ContextCompat.getColor(mContext, colorId));
        tvAddr.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId, 0);
    }
}
