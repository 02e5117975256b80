/*
 * Defines the app's combo tabs: each binds a string code to a Fragment class and a prototype
 * instance, toolbar and action-bar flags, icon and label resources, a preload flag and an argument
 * string. Every constant's prototype Fragment and argument string are built once, while the enum
 * initializes, by the fragments' factory methods and parseArguments. Callers map a code to a
 * constant with fromCode, then call getNewInstance to get a fresh Fragment carrying a copy of the
 * prototype's arguments. The toolbar alpha is not passed in but derived from the transparency flag
 * through setToolbarTransparent.
 */
package com.taltevo.android.vendor.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.TodoFragment;
import com.taltevo.android.browser.ui.WebViewFragment;
import com.taltevo.android.contacts.fragment.NewContactsFragment;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.forum.fragment.ForumIndexFragment;
import com.taltevo.android.group.ClubTabFragment;
import com.taltevo.android.statistics.EventIdentifier;
import com.taltevo.android.vendor.main.fragment.AccountFragment;
import com.taltevo.android.vendor.main.fragment.ActivitiesScrollableTabFragment;
import com.taltevo.android.vendor.main.fragment.AssetManagementFragment;
import com.taltevo.android.vendor.main.fragment.InfoFlowFragment;
import com.taltevo.android.vendor.main.fragment.LaunchpadFragment;
import com.taltevo.android.vendor.main.fragment.NewsFlashListFragment;
import com.taltevo.android.vendor.modual.accesscontrol.fragment.QrAccessFragment;
import com.taltevo.android.vendor.modual.associationindex.fragment.AssociationIndexFragment;
import com.taltevo.android.vendor.modual.enterprisesettled.fragment.EnterpriseSettledBaseFragment;
import com.taltevo.android.vendor.modual.servicealliance.fragment.NewServiceAllianceFragment;

/**
 * 组合定义
 */

public enum ComboType {

    @EventIdentifier("")
    UNSUPPORT(0, "todo", TodoFragment.class.getName(), TodoFragment.newInstance(), false, true, R.drawable.selector_combo_infoflow, R.string.combo_todo, false, ""),

    /**
     * LAUNCHPAD and ACCOUNT are the only constants built with a transparent toolbar, so their
     * alpha becomes 0.
     */
    @EventIdentifier("ServiceMarketMain")
    LAUNCHPAD(1, "launchpad", LaunchpadFragment.class.getName(), LaunchpadFragment.newInstance(null), true, true, R.drawable.selector_combo_launchpad, R.string.combo_launchpad, false, ""),

    /**
     * The only constant with preload set to true; it also hides the action bar.
     */
    @EventIdentifier("Biz")
    STATION(2, "station", WebViewFragment.class.getName(), WebViewFragment.newInstance(null, "key_biz_entry_cache", false), false, false, R.drawable.selector_combo_station, R.string.combo_station, true, ""),

    @EventIdentifier("Forum")
    INFOMATION_FLOW(3, "infomation_flow", InfoFlowFragment.class.getName(), InfoFlowFragment.newInstance(), false, false, R.drawable.selector_combo_infoflow, R.string.combo_infomation_flow, false, ""),

    @EventIdentifier("Me")
    ACCOUNT(4, "account", AccountFragment.class.getName(), AccountFragment.newInstance(), true, false, R.drawable.selector_combo_account, R.string.combo_account, false, ""),

    /**活动*/
    @EventIdentifier("Activity")
    ACTIVITIES(5, "activities", ActivitiesScrollableTabFragment.class.getName(), ActivitiesScrollableTabFragment.newInstance(parseArguments("activities"), true), false, true, R.drawable.selector_combo_activities, R.string.combo_activities, false, parseArguments("activities")),

    /**
     * parseArguments finds no entry for "official_activities", so both its fragment arguments and
     * its param are empty strings, unlike ACTIVITIES, which gets the parsed object.
     */
    @EventIdentifier("OfficialActivity")
    OFFICIAL_ACTIVITIES(6, "official_activities", ActivitiesScrollableTabFragment.class.getName(), ActivitiesScrollableTabFragment.newInstance(parseArguments("official_activities"), true), false, true, R.drawable.selector_combo_official_activities, R.string.combo_official_activities, false, parseArguments("official_activities")),

    /**门禁*/
    @EventIdentifier("DoorAccess")
    ACCESS_CONTROL(7, "access_control", QrAccessFragment.class.getName(), QrAccessFragment.newInstance(), false, false, R.drawable.selector_combo_access_control, R.string.combo_access_control, false, ""),


    /***通讯录*/
    @EventIdentifier("Contacts")
    CONTACTS(8, "contacts", NewContactsFragment.class.getName(), NewContactsFragment.newInstance(), false, true, R.drawable.selector_combo_contacts, R.string.combo_contacts, false, ""),

    /**服务联盟*/
    @EventIdentifier("ServiceAlliance")
    SERVICE_ALLIANCE(9, "service_alliance", NewServiceAllianceFragment.class.getName(), NewServiceAllianceFragment.newInstance(parseArguments("service_alliance")), false, true, R.drawable.selector_combo_service_alliance, R.string.combo_service_alliance, false, parseArguments("service_alliance")),

    /**圈子*/
    @EventIdentifier("Club")
    CLUB(10, "club", ClubTabFragment.class.getName(), ClubTabFragment.newInstance(), false, true, R.drawable.selector_combo_club, R.string.combo_club, false, ""),

    /**协会*/
    @EventIdentifier("Association")
    ASSOCIATION(11, "association", AssociationIndexFragment.class.getName(), AssociationIndexFragment.newInstance(true), false, false, R.drawable.selector_combo_association, R.string.combo_association, false, parseArguments("association")),

    /**资产管理*/
    @EventIdentifier("ServiceMarket")
    ASSET_MANAGEMENT(12, "asset_management", AssetManagementFragment.class.getName(), AssetManagementFragment.newInstance(null), false, false, R.drawable.selector_combo_asset_management, R.string.combo_asset_management, false, ""),

    /**图标分类*/
    @EventIdentifier("ServiceMarketMain")
    ICON_CLASSIFY(13, "icon_classify", LaunchpadFragment.class.getName(), LaunchpadFragment.newInstance(null), false, true, R.drawable.selector_combo_icon_classify, R.string.combo_icon_classify, false, parseArguments("icon_classify")),

    /***快讯*/
    @EventIdentifier("CommunityNews")
    NEWSFLASH(14, "newsflash", NewsFlashListFragment.class.getName(), NewsFlashListFragment.newInstance(true, parseArguments("newsflash")), false, true, R.drawable.selector_combo_newsflash, R.string.combo_newsflash, false, parseArguments("newsflash")),

    /***企业入驻*/
    @EventIdentifier("EnterpriseSettled")
    ENTERPRISE_SETTLED(15, "enterprise_settled", EnterpriseSettledBaseFragment.class.getName(), EnterpriseSettledBaseFragment.newInstance(true, parseArguments("enterprise_settled")), false, true, R.drawable.selector_combo_enterprise_settled, R.string.combo_enterprise_settled, false, parseArguments("enterprise_settled")),

    /***论坛*/
    @EventIdentifier("Forum")
    FORUM(16, "forum", ForumIndexFragment.class.getName(), ForumIndexFragment.newInstance(true), false, false, R.drawable.selector_combo_infoflow, R.string.combo_infomation_flow, false, "");

    /**
     * A compile-time constant, so it can be used by parseArguments while the constants above are
     * still being built.
     */
    private static final String TAG = "ComboType";
    // 对应组合号
    String code;
    // Fragment的Class对象的名字，已字符串表示
    String clazz;
    // Fragment实例对象
    Fragment newInstance;
    // Toolbar是否透明
    boolean isToolbarTransparent = false;
    // 是否显示Actionbar
    boolean isShowActionBar = true;
    // Toolbar的透明度
    int toolbarAlphas = 255;
    // selector_combo_*对应的id
    int selectorResId = R.drawable.selector_combo_account;
    // 应展示的名称
    int displayResId = R.string.combo_account;
    // 是否预加载
    boolean preload = false;
    // 组合附带的参数
    String param;

    /**
     * The id argument is not stored; the field initializers above run first and are then
     * overwritten here.
     */
    ComboType(int id, String code, String clazz, Fragment newInstance, boolean isToolbarTransparent, boolean isShowActionBar, int selectorResId, int displayResId, boolean preload, String param) {
        this.code = code;
        this.clazz = clazz;
        this.newInstance = newInstance;
        this.isShowActionBar = isShowActionBar;
        // Goes through the setter so toolbarAlphas is derived from the flag instead of keeping its
        // default of 255.
        this.setToolbarTransparent(isToolbarTransparent);
        this.selectorResId = selectorResId;
        this.displayResId = displayResId;
        this.preload = preload;
        this.param = param;
    }

    public String getCode() {
        return code;
    }

    public String getClazz() {
        return clazz;
    }

    /**
     * Returns a new Fragment object on every call, of the same class and with a copy of the
     * arguments of the instance created once per constant.
     */
    public Fragment getNewInstance() {
        try {
            // Reflection needs the prototype's class to have an accessible no-argument
            // constructor; otherwise the checked exception is wrapped in a RuntimeException below.
            Fragment fragment = newInstance.getClass().newInstance();
            Bundle args = newInstance.getArguments();
            if (args != null) {
                // Copying the Bundle keeps each new Fragment from sharing the prototype's Bundle
                // object, so changes to one fragment's arguments don't reach the others.
                fragment.setArguments(new Bundle(args));
            }
            return fragment;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public int getSelectorResId() {
        return selectorResId;
    }

    public int getDisplayResId() {
        return displayResId;
    }


    public boolean isPreload() {
        return preload;
    }

    /**
     * Scans values() in declaration order and returns the first case-insensitive match, so
     * "ACCOUNT" and "account" both give ACCOUNT; the codes are all distinct, so at most one
     * constant matches.
     */
    public synchronized static ComboType fromCode(String code) {
        if (code != null) {
            for (ComboType entry : ComboType.values()) {
                if (entry.getCode().equalsIgnoreCase(code)) {
                    return entry;
                }
            }
            return ComboType.UNSUPPORT;
        }
        return ComboType.UNSUPPORT;
    }

    public int getToolbarAlphas() {
        return toolbarAlphas;
    }

    /**
     * true gives alpha 0 (fully transparent), false gives 255 (opaque); the flag and the alpha are
     * always updated together.
     */
    public void setToolbarTransparent(boolean isToolbarTransparent) {
        this.isToolbarTransparent = isToolbarTransparent;
        if (isToolbarTransparent) {
            toolbarAlphas = 0;
        } else {
            toolbarAlphas = 255;
        }
    }

    public boolean isShowActionBar() {
        return isShowActionBar;
    }

    public String getParam() {
        return param;
    }

    /***取args参数*/
    public static String getParam(String combo) {
        String param = "";
        ELog.i(TAG, "combo = " + combo);
        if (combo.contains("{")) {
            // If there is no ':', indexOf gives -1, so the cut starts at index 0 and keeps
            // everything before the last '}'.
            param = combo.substring(combo.indexOf(":") + 1, combo.lastIndexOf("}"));
            ELog.i(TAG, "params = " + param);
        }
        return param;
    }

    /***解析所有的args参数*/
    public static String parseArguments(String code) {
        String param = "";
        // Entries are separated by '%'; an entry is a bare code or a code followed by a braced
        // argument object.
        String groups = "launchpad%activities{'actionData': {'categoryId':1,'publishPrivilege':1,'livePrivilege':0,'listStyle':1,'scope':3,'style':4,'displayName': '活动'}}%infomation_flow%account";
        String[] combos = groups.split("%");
        if (combos != null && combos.length != 0) {
            for (int i = 0; i < combos.length; i++) {
                String combo = combos[i];
                // Bare entries such as "launchpad" are skipped, because only braced entries can
                // carry arguments.
                if (combo.contains("{")) {
                    ELog.d(TAG, "" + combos[i].substring(0, combos[i].indexOf("{")).equalsIgnoreCase(code));
                    // The code is the text before the first '{', compared ignoring case, so
                    // "Activities" also matches.
                    if (combos[i].substring(0, combos[i].indexOf("{")).equalsIgnoreCase(code)) {
                        ELog.i(TAG, "combo = " + combo);
                        // For "activities" the first ':' follows 'actionData' and the last '}' is
                        // the outer one, so the result is " {'categoryId':1,...,'displayName':
                        // '活动'}", with a leading space and the inner closing brace kept.
                        param = combo.substring(combo.indexOf(":") + 1, combo.lastIndexOf("}"));
                        ELog.i(TAG, "params = " + param);
                        // Stops at the first matching entry, so a later duplicate code would be
                        // ignored.
                        break;
                    }
                }
            }
        }

        return param;
    }
}
