/*
 * Builds the activity's options menu from one of two MenuConfig lists. configMenus sets the
 * expandable list and replaceMenus sets the list of separate action items; each one clears the
 * other and asks for a menu rebuild. createOptionsMenu adds one item per entry and uses its list
 * position as the item id. Each item's icon comes from a bundled drawable or is loaded from a URL
 * through Glide. A click is sent out as a local broadcast, and loaded bitmaps are kept so
 * onDestroy can recycle them.
 */
package com.taltevo.android.browser.navigator;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Menu;
import android.view.MenuItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.tools.ToolBarUtils;
import com.taltevo.android.tools.Utils;

import java.util.ArrayList;
import java.util.List;

public class MenuController {
    private Activity mActivity;

    private List<MenuConfig> mMenuConfigs;
    /**
     * Items are told apart by group: createOptionsMenu adds every item with mCustomGroupId, and
     * the click listener branches on group 0.
     */
    private int mDefaultGroupId = 0;
    private int mCustomGroupId = 1;

    /**
     * Edge length in pixels of URL-loaded icons, computed once from 32 dp.
     */
    private int drawableSize;

    //可展开的菜单配置
    private List<MenuConfig> mOverflowMenuConfigs;

    /**
     * Picks the normal or the transparent-toolbar icon variant. It is read only in
     * createOptionsMenu, so set it before the menu is rebuilt.
     */
    private boolean mIsToolbarTransparent = false;

    public MenuController(final Activity activity) {
        this.drawableSize = WidgetUtils.dp2px(TaltevoApp.getContext(), 32);
        mActivity = activity;
        mMenuConfigs = new ArrayList<>();
        mOverflowMenuConfigs = new ArrayList<>();
    }

    public void setToolbarTransparent(boolean transparent) {
        mIsToolbarTransparent = transparent;
    }

    public void configMenus(List<MenuConfig> menus) {
        if (menus != null) {
            // Emptying the separate-item list lets createOptionsMenu take the expandable branch,
            // which it uses only when that list is empty.
            mMenuConfigs.clear();

            mOverflowMenuConfigs = menus;
            // Asks the activity to rebuild its options menu so the new list takes effect; a null
            // list changes nothing.
            mActivity.invalidateOptionsMenu();
        }
    }

    public void replaceMenus(List<MenuConfig> menus) {
        if (menus != null) {
            mOverflowMenuConfigs.clear();
            mMenuConfigs = menus;
            mActivity.invalidateOptionsMenu();
        }
    }

    private MenuItem.OnMenuItemClickListener mMenuItemClickListener = new MenuItem.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getGroupId() == mDefaultGroupId) {
                ToastManager.show(mActivity, "默认菜单点击事件回调...");
            } else {
                Intent intent = new Intent("com.taltevo.android.shumiyuan.park.localaction.webview_menu_click");
                // The id is the item's position in its list, so the third entry is broadcast with
                // index 2.
                intent.putExtra("index", item.getItemId());
                LocalBroadcastManager.getInstance(TaltevoApp.getContext()).sendBroadcast(intent);
            }

            return true;
        }
    };


    private void addDefaultMenu(Menu menu) {
    }

    public boolean createOptionsMenu(Menu menu) {
        boolean handled = false;
        // The separate-item list takes priority, so when both lists are non-empty only it is
        // shown. The method returns false when both lists are empty.
        if (mMenuConfigs != null && mMenuConfigs.size() > 0) {
            //零散的菜单
            handled = true;
            int id = 0;
            for (MenuConfig menuConfig : mMenuConfigs) {
                MenuItem menuItem = menu.add(mCustomGroupId, id, 0, menuConfig.title)
                        .setOnMenuItemClickListener(mMenuItemClickListener);
                menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
                MenuDefaultIcon menuDefaultIcon = MenuDefaultIcon.fromMenuCode(menuConfig.image);
                if (menuDefaultIcon != null) {
                    int iconId = 0;
                    // A zero transparent-toolbar id means the icon has no such variant, so the
                    // normal one is used. For example, EhMore uses ic_more_vert_dark on a
                    // transparent toolbar and ic_more_vert otherwise.
                    if (menuDefaultIcon.getResIdForAlphaToolbar() == 0) {
                        iconId = menuDefaultIcon.getResId();
                    } else {
                        iconId = menuDefaultIcon.getResIdForAlphaToolbar();
                    }
                    menuItem.setIcon(ContextCompat.getDrawable(
                            mActivity,
                            mIsToolbarTransparent ? iconId : menuDefaultIcon.getResId()
                    ));
                } else {
                    // An image code that matches no bundled icon is treated as a URL, and
                    // alphaImage is used on a transparent toolbar.
                    loadMenuIcon(menuItem, mIsToolbarTransparent ? menuConfig.alphaImage : menuConfig.image);
                }
                id++;
            }
        } else if (mOverflowMenuConfigs != null && mOverflowMenuConfigs.size() > 0) {
            //可展开的菜单
            handled = true;
            int id = 0;
            for (MenuConfig menuConfig : mOverflowMenuConfigs) {
                MenuItem menuItem = menu.add(mCustomGroupId, id, 0, menuConfig.title)
                        .setOnMenuItemClickListener(mMenuItemClickListener);

                OverflowMenuDefaultIcon menuDefaultIcon = OverflowMenuDefaultIcon.fromOverflowMenuCode(menuConfig.image);
                // Only a positive resource id counts as a bundled icon; otherwise the image value
                // is loaded as a URL.
                if (menuDefaultIcon != null && menuDefaultIcon.getResId() > 0) {
                    menuItem.setIcon(ContextCompat.getDrawable(mActivity, menuDefaultIcon.getResId()));
                } else {
                    loadMenuIcon(menuItem, menuConfig.image);
                }
                id++;
            }
            //添加默认菜单
            addDefaultMenu(menu);
        }
        return handled;
    }

    public void onMenuOpened(Menu menu) {
        //让菜单项显示icon
        ToolBarUtils.setOptionalIconsVisible(menu);
    }

    private void loadMenuIcon(final MenuItem menuItem, String url) {
        if (Utils.isNullString(url)) {
            return;
        }

        // The load is asynchronous, so the icon appears only when the callback runs, and an empty
        // url leaves the item without an icon.
        Glide.with(TaltevoApp.getContext())
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        if (null == resource || resource.isRecycled()) {
                            return;
                        }

                        // Scales the bitmap to a drawableSize square and records the drawable so
                        // onDestroy can recycle its bitmap.
                        Bitmap bmp = Bitmap.createScaledBitmap(resource, drawableSize, drawableSize, true);
                        if (null == bmp || bmp.isRecycled()) {
                            return;
                        }

                        BitmapDrawable drawable = new BitmapDrawable(TaltevoApp.getContext().getResources(), bmp);
                        menuItem.setIcon(drawable);
                        mBitmapDrawables.add(drawable);
                    }
                });
    }

    private ArrayList<BitmapDrawable> mBitmapDrawables = new ArrayList<>();

    /**
     * Recycles the bitmap of every drawable loaded for menu icons and empties the list, so call it
     * only once those icons are no longer shown.
     */
    public void onDestroy() {
        while (!mBitmapDrawables.isEmpty()) {
            BitmapDrawable drawable = mBitmapDrawables.remove(0);
            drawable.getBitmap().recycle();
        }
    }
}
