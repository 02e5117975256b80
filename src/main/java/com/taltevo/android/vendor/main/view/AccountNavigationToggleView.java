/*
 * Inflates a toolbar widget holding a round avatar and a scene label, and forwards taps on its
 * whole root view through a MildClickListener to the caller's OnClickListener. The host places
 * getView() in its toolbar. It then calls updateScene to refill the label from SceneHelper,
 * updateAvatar to load a portrait while the user is logged in, and setStyle to recolour the label.
 */
package com.taltevo.android.vendor.main.view;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.imageloader.NetworkImageView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AccountNavigationToggleView {

    /**
     * Fully qualified class name, stored as the root view's tag so the inflated view can be
     * matched back to this widget type.
     */
    public static final String VIEW_TAG = AccountNavigationToggleView.class.getName();
    private android.content.Context mContext;
    private View mView;

    private CircleImageView mIvAvatar;
    private TextView mTvScene;
    private OnClickListener mOnClickListener;

    public OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setmOnClickListener(OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public interface OnClickListener {
        void onClick();
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Style {
        int WHITE = 0;
        int GREY = 1;
    }

    public AccountNavigationToggleView(android.content.Context context, OnClickListener onClickListener) {
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.toolbar_account_navigation_toggle, null);
        mView.setTag(VIEW_TAG);
        // mMildClickListener is already non-null here, because instance field initializers run
        // before the constructor body even though the field is declared further down.
        mView.setOnClickListener(mMildClickListener);

        mIvAvatar = (CircleImageView) mView.findViewById(R.id.iv_avatar);
        mIvAvatar.setConfig(new NetworkImageView.Config(1));

        mTvScene = (TextView) mView.findViewById(R.id.tv_scene);

        mOnClickListener = onClickListener;
    }

    public View getView() {
        return mView;
    }


    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (mOnClickListener != null) {
                mOnClickListener.onClick();
            }
        }
    };

    public void updateScene() {
        // Label text precedence is title name, then display alias, then display; for example an
        // empty title name and the alias "East" give "East".
        String scene = Utils.isNullString(SceneHelper.getDisplayAlias()) ? SceneHelper.getDisplay() : SceneHelper.getDisplayAlias();
        mTvScene.setText(!Utils.isNullString(SceneHelper.getTitleName()) ? SceneHelper.getTitleName() : scene);
        // Hides the label entirely when all three sources are empty, so no blank gap is left in
        // the toolbar.
        mTvScene.setVisibility(Utils.isNullString(mTvScene.getText().toString()) ? View.GONE : View.VISIBLE);
    }

    public void updateAvatar(String url) {
        // When logged out nothing is loaded, so the avatar keeps whatever image it already shows.
        if (LocalPreferences.isLoggedIn(mContext)) {
            RequestManager.applyPortrait(mIvAvatar, R.color.bg_transparent, R.drawable.ic_navigationview_avatar, url);
        }
    }

    public void setStyle(@Style int style) {
        @ColorRes
        int colorId = R.color.text_white;
        switch (style) {
            case Style.WHITE:
                colorId = R.color.text_white;
                break;
            case Style.GREY:
                colorId = R.color.text_black;
                break;
            default:
                break;
        }

        mTvScene.setTextColor(ContextCompat.getColor(mContext, colorId));
    }
}
