/*
 * Tab item view that inflates a layout holding a normal icon, a selected icon and a title, and
 * shows one icon or the other according to its selection state. The tab layout drives it through
 * onSelected and onUnselected, and both go through setSelected, so the stored flag, the icon
 * visibility and the title's selected state always change together. Icons are fetched from URLs
 * through RequestManager.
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

public class IconTextTabView extends LinearLayout implements BaseTabView {

    private NetworkImageView mIvIcon, mIvIconSelected;
    private TextView mTvTitle;

    private boolean mSelected;
    private AttributeSet mAttrs;

    public IconTextTabView(Context context) {
        super(context);
        init();
    }

    public IconTextTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttrs = attrs;
        init();
    }

    public IconTextTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mAttrs = attrs;
        init();
    }

    /**
     * Inflates straight into this view, so the three lookups below must come after the inflate.
     * Every constructor calls this before any setter can reach the child views.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item_with_text_icon, this);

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

    /**
     * Passes a transparent color resource and a default drawable resource along with the URL. The
     * selected icon gets its own default drawable in the next method.
     */
    public void setNormalIconUrl(String url) {
        RequestManager.applyPortrait(mIvIcon, R.color.bg_transparent, R.drawable.ic_association_default_normal, url);
    }

    public void setSelectedIconUrl(String url) {
        RequestManager.applyPortrait(mIvIconSelected, R.color.bg_transparent, R.drawable.ic_association_default_selected, url);
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    /**
     * Keeps selection in a private flag instead of the View's own state. True hides the normal
     * icon and shows the selected one, and false does the reverse, so exactly one icon is visible
     * after each call.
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
