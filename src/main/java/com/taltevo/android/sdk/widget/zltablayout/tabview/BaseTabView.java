/*
 * Contract for custom tab views that ZLTabLayout notifies through onSelected and onUnselected
 * instead of setSelected.
 */
package com.taltevo.android.sdk.widget.zltablayout.tabview;

/**
 * A custom tab view of ZLTabLayout, told when its tab is selected and unselected.
 */
public interface BaseTabView {

    boolean isSelected();

    void setSelected(boolean selected);

    void onSelected();

    void onUnselected();
}
