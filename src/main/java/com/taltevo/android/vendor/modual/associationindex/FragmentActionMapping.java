/*
 * Links each action type code to the action class that builds its fragment.
 * FragmentActionController reads it through fromCode and getClazz. Some classes serve several
 * codes: LIST_GROUPS and GUILD_GROUP both use FragmentActionClub, which then picks a club type
 * from the code. Both URL types use FragmentActionWebView.
 */
package com.taltevo.android.vendor.modual.associationindex;

import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionActivitiesTab;
import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionBase;
import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionClub;
import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionInfoFlow;
import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionLaunchPad;
import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionResourceReservation;
import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionServiceAlliance;
import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionUnSupport;
import com.taltevo.android.vendor.modual.associationindex.actions.FragmentActionWebView;
import com.taltevo.rest.launchpad.ActionType;

public enum FragmentActionMapping {

    /**
     * Code -1 maps to the unsupported-action class, so it resolves through reflection like any
     * other entry.
     */
    UNSUPPORT((byte)-1,FragmentActionUnSupport.class),
    //活动
    ACTIVITY(ActionType.ACTIVITY.getCode(), FragmentActionActivitiesTab.class),
    //论坛信息流
    POST_LIST(ActionType.POST_LIST.getCode(), FragmentActionInfoFlow.class),
    //社团
    LIST_GROUPS(ActionType.LIST_GROUPS.getCode(), FragmentActionClub.class),
    //联合工会
    GUILD_GROUP(ActionType.GUILD.getCode(), FragmentActionClub.class),
    //首页导航
    LAUNCHPAD(ActionType.NAVIGATION.getCode(), FragmentActionLaunchPad.class),
    //园区黄页
    SERVICEALLIANCE(ActionType.SERVICEALLIANCE.getCode(), FragmentActionServiceAlliance.class),
    //资源预约
    RESOURCE_RESERVATION(ActionType.RENTAL.getCode(), FragmentActionResourceReservation.class),
    //官方H5页面打开
    OFFICIAL_URL(ActionType.OFFICIAL_URL.getCode(), FragmentActionWebView.class),
    //第三方H5页面打开
    THIRDPART_URL(ActionType.THIRDPART_URL.getCode(), FragmentActionWebView.class);



    //类型code
    private byte code;
    //跳转类
    private Class<? extends FragmentActionBase> clazz;

    FragmentActionMapping(byte code, Class<? extends FragmentActionBase> clazz){
        this.code = code;
        this.clazz = clazz;
    }


    /**
     * Scans the constants in declaration order and returns the first one whose code matches. If
     * two codes were equal, the earlier constant would win. Null or unmatched codes return null.
     */
    public static FragmentActionMapping fromCode(Byte code){
        if(null != code){
            FragmentActionMapping[] values = FragmentActionMapping.values();
            for(FragmentActionMapping item : values){
                // The Byte is unboxed, so this compares values, not references.
                if(item.getCode() == code){
                    return item;
                }
            }
        }
        return null;
    }

    public byte getCode() {
        return code;
    }

    public Class<? extends FragmentActionBase> getClazz() {
        return clazz;
    }
}
