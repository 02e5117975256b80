/*
 * Builds the main screen's pages from a fixed combo string. Each "%"-separated segment becomes a
 * ComboType, and every type with a non-empty code gets a fragment, a tab item, a toolbar alpha and
 * an action-bar flag under the same compacted index. The default section and preloaded types get
 * their real fragment at once, while the rest get a FragmentDelayer holding the type's class and
 * param. MainPagerHelper reads tab items by position from this adapter, and the static default
 * section and off-screen limit are read after construction.
 */
package com.taltevo.android.vendor.main.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;

import com.taltevo.android.base.FragmentDelayer;
import com.taltevo.android.vendor.main.ComboType;
import com.taltevo.android.vendor.main.fragment.AccountFragment;
import com.taltevo.android.vendor.main.fragment.LaunchpadFragment;

import java.util.ArrayList;

public class MainFragmentPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = MainFragmentPagerAdapter.class.getSimpleName();

    private static final String KEY_PARAM = "param";

    /**
     * Static, so it is shared by all instances and overwritten by each construction with the last
     * assigned tab index.
     */
    private static int mOffScreenPageLimit = 0;

    /**
     * Static like the limit; the constructor writes it only when a segment starts with an
     * uppercase letter, so otherwise the earlier value stays.
     */
    private static int mDefaultSection = 0;

    private SparseArray<Fragment> fragments = new SparseArray<>();
    private SparseArray<MainPagerHelper.TabItem> tabItems = new SparseArray<>();

    /**
     * 指定tab对应的工具栏透明度
     */
    private SparseArray<Integer> toolbarAlphas = new SparseArray<>();

    private SparseArray<Boolean> actionBarArray = new SparseArray<>();
    /**
     * 所有配置标识符
     */
    private ArrayList<ComboType> comboTypes = new ArrayList<>();

    public MainFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);

        // Splitting gives four segments, and once the brace part is cut off they are "launchpad",
        // "activities", "infomation_flow" and "account", none of which starts uppercase.
        String[] ss = "launchpad%activities{'actionData': {'categoryId':1,'publishPrivilege':1,'livePrivilege':0,'listStyle':1,'scope':3,'style':4,'displayName': '活动'}}%infomation_flow%account".split("%");
        if (null != ss) {
            for (int i = 0; i < ss.length; i++) {
                String s = ss[i];
                // Only the code before "{" reaches ComboType.fromCode; the brace part is dropped
                // here.
                if (s.contains("{")) {
                    s = s.substring(0, s.indexOf("{"));
                }
                comboTypes.add(ComboType.fromCode(s));
                if(Character.isUpperCase(s.charAt(0))) {
                    mDefaultSection = i;
                }
            }
            fragments.clear();

            int index = 0;
            ComboType comboType = null;
            for (int i = 0; i < comboTypes.size(); i++) {
                comboType = comboTypes.get(i);
                // A type with an empty code gets no page and does not advance index, so the stored
                // positions stay contiguous.
                if (!TextUtils.isEmpty(comboType.getCode())) {
                    toolbarAlphas.append(index, comboType.getToolbarAlphas());
                    actionBarArray.append(index, comboType.isShowActionBar());
                    tabItems.append(index, new MainPagerHelper.TabItem(comboType.getSelectorResId(), context.getString(comboType.getDisplayResId())));

                    // Only the default page and preload types are instantiated now; the others are
                    // wrapped so their class is created later with the param under KEY_PARAM.
                    if (index == mDefaultSection || comboType.isPreload()) {
                        fragments.append(index, comboType.getNewInstance());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString(KEY_PARAM, comboType.getParam());
                        fragments.append(index, FragmentDelayer.newInstance(comboType.getClazz(), bundle));
                    }
                    // Index is not advanced after the last type, so it ends equal to the last
                    // assigned position; with four pages it ends at 3.
                    if (i < comboTypes.size() - 1) {
                        index++;
                    }
                }
            }
            mOffScreenPageLimit = index;

        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }


    public MainPagerHelper.TabItem getTabItem(int i) {
        return tabItems.get(i);
    }

    public SparseArray<Fragment> getFragments() {
        return fragments;
    }

    /**
     * Falls back to 0 when no alpha was stored for the tab.
     */
    public int getToolBarAlpha(int i) {
        return (null == toolbarAlphas.get(i) ? 0 : toolbarAlphas.get(i));
    }

    public void setToolbarAlphas(int i, int alpha) {
        // SparseArray.append replaces the value when the key is already present.
        toolbarAlphas.append(i, alpha);
    }

    public boolean isShowActionBar(int i) {
        return actionBarArray.get(i);
    }

    public static int getOffScreenPageLimit() {
        return mOffScreenPageLimit;
    }

    public static int getDefaultSection() {
        return mDefaultSection;
    }

    /**
     * Indexes the raw parsed list, which still holds types that were skipped for an empty code.
     */
    public ComboType getComboType(int position) {
        if (null == comboTypes) {
            return null;
        }
        return comboTypes.get(position);
    }

    /**
     * Compares the type's class name with LaunchpadFragment's fully qualified name.
     */
    public boolean isLaunchPadFragment(int position) {
        if(this.getComboType(position).getClazz().equals(LaunchpadFragment.class.getName())) {
            return true;
        }
        return false;
    }

    public boolean isAccountFragment(int position) {
        if(this.getComboType(position).getClazz().equals(AccountFragment.class.getName())) {
            return true;
        }
        return false;
    }

}
