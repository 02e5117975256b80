/*
 * Tab item view built from the text-and-image item layout, with a normal icon, a selected icon and
 * a title loaded into it. The selection callbacks from the tab layout both funnel into
 * setSelected, which stores the flag, swaps which icon is visible and marks the title selected or
 * not. Icon images come from URLs handed to RequestManager.
 */
package com.taltevo.android.sdk.widget.zltablayout.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.android.volley.toolbox.NetworkImageView;

public class ImageTextTabView extends LinearLayout implements BaseTabView {

    private NetworkImageView mIvIcon, mIvIconSelected;
    private TextView mTvTitle;

    private boolean mSelected;
    private AttributeSet mAttrs;

    public ImageTextTabView(Context context) {
        super(context);
        init();
    }

    public ImageTextTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttrs = attrs;
        init();
    }

    public ImageTextTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAttrs = attrs;
        init();
    }

    /**
     * The child lookups depend on this inflate having run first. Each constructor calls init after
     * super, so the children exist before any public method is used.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item_with_text_image, this);

        mIvIcon = (NetworkImageView) findViewById(R.id.iv_icon);
        mIvIconSelected = (NetworkImageView) findViewById(R.id.iv_icon_selected);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
    }

    public void setTitle(String str) {
        mTvTitle.setText(str);
    }

    public void setTitle(CharSequence s) {
        mTvTitle.setText(s);
    }

    public void setNormalIconUrl(String url) {
        RequestManager.applyPortrait(mIvIcon, R.color.bg_transparent, R.drawable.ic_association_default_normal, url);
    }

    /**
     * Each icon view has its own default drawable resource, and the URL is passed on unchanged.
     */
    public void setSelectedIconUrl(String url) {
        RequestManager.applyPortrait(mIvIconSelected, R.color.bg_transparent, R.drawable.ic_association_default_selected, url);
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    /**
     * True shows only the selected icon and false only the normal one. The title's selected flag
     * is forwarded so state lists on the title can follow it.
     */
    @Override
    public void setSelected(boolean selected) {
        mSelected = selected;
        mIvIcon.setVisibility(mSelected ? GONE : VISIBLE);
        mIvIconSelected.setVisibility(mSelected ? VISIBLE : GONE);
        mTvTitle.setSelected(selected);
    }

    @Override
    public void onSelected() {
        setSelected(true);
    }

    @Override
    public void onUnselected() {
        setSelected(false);
    }


}
