/*
 * Maps each launchpad action code to the ActionBase subclass that handles it, along with the
 * access checks that action needs. fromCode resolves a code by scanning the constants in
 * declaration order. DispatchingController then instantiates getClazz() by reflection and passes
 * getAccesses() as one constructor argument. Access needs are declared per constant with
 * @AccessConfig and read back at runtime through the constant's public field. Many codes share
 * ActionToRouter as their handler.
 */
package com.taltevo.android.dispatcher;

import com.taltevo.android.access.Access;
import com.taltevo.android.dispatcher.actions.ActionBase;
import com.taltevo.android.dispatcher.actions.ActionChoosenScene;
import com.taltevo.android.dispatcher.actions.ActionEnterpriseSettle;
import com.taltevo.android.dispatcher.actions.ActionListGroups;
import com.taltevo.android.dispatcher.actions.ActionMsgTo;
import com.taltevo.android.dispatcher.actions.ActionOfficialUrl;
import com.taltevo.android.dispatcher.actions.ActionOfflineWebApp;
import com.taltevo.android.dispatcher.actions.ActionPay;
import com.taltevo.android.dispatcher.actions.ActionPostDetail;
import com.taltevo.android.dispatcher.actions.ActionPostList;
import com.taltevo.android.dispatcher.actions.ActionPropertyDetail;
import com.taltevo.android.dispatcher.actions.ActionRouter;
import com.taltevo.android.dispatcher.actions.ActionTaskManage;
import com.taltevo.android.dispatcher.actions.ActionToRouter;
import com.taltevo.android.dispatcher.actions.ActionUnlock;
import com.taltevo.android.dispatcher.actions.ActionUnsupport;
import com.taltevo.android.dispatcher.actions.ActionVehicleRelease;
import com.taltevo.android.dispatcher.actions.ActionWifiAccessControl;
import com.taltevo.rest.launchpad.ActionType;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 界面跳转单元, 统一管理所有跳转链接
 */
public enum ActionMapping {

    NONE(ActionType.NONE.getCode(), ActionToRouter.class),

    /**
     * fromCode returns this constant as the fallback for any non-null code that matches no other
     * constant; its code is a fixed byte rather than one taken from ActionType.
     */
    UNSUPPORT((byte)0xFF, ActionUnsupport.class),

    THIRD_PART_URL(ActionType.THIRDPART_URL.getCode(), ActionToRouter.class),

    /**
     * With touristAccessable set, the AUTH requirement is dropped, so getAccesses returns an empty
     * list for this entry.
     */
    @AccessConfig(touristAccessable = true)
    OFFICIAL_URL(ActionType.OFFICIAL_URL.getCode(), ActionOfficialUrl.class),

    @AccessConfig(touristAccessable = true)
    NAVIGATION(ActionType.NAVIGATION.getCode(), ActionToRouter.class),

    DOWNLOAD(ActionType.DOWNLOAD_APP.getCode(), ActionToRouter.class),   // login

    POST_DETAIL(ActionType.POST_DETAILS.getCode(), ActionPostDetail.class),

    BIZ_DETAIL(ActionType.BIZ_DETAILS.getCode(), ActionToRouter.class),

    CONVERSATION(ActionType.OPEN_MSG_SESSION.getCode(), ActionToRouter.class),

    MSG_TO(ActionType.SEND_MSG.getCode(), ActionMsgTo.class),

    PHONE_CALL(ActionType.PHONE_CALL.getCode(), ActionToRouter.class),

    QR(ActionType.QRCODE_SCAN.getCode(), ActionToRouter.class),

    POST_IN_CATEGORY(ActionType.POST_BY_CATEGORY.getCode(), ActionToRouter.class),

    ACTIVITY_CHECK_IN(ActionType.CHECKIN_ACTIVITY.getCode(), ActionToRouter.class),

    POST_NEW(ActionType.POST_NEW.getCode(), ActionToRouter.class),

    LAUNCH_APP(ActionType.LAUNCH_APP.getCode(), ActionToRouter.class),

    GROUP_DETAIL(ActionType.GROUP_DETAILS.getCode(), ActionToRouter.class),

    PROPERTY_DETAIL(ActionType.PM_DETAILS.getCode(), ActionPropertyDetail.class),

    FAMILY_DETAIL(ActionType.FAMILY_DETAILS.getCode(), ActionToRouter.class),

    MORE_BUTTON(ActionType.MORE_BUTTON.getCode(), ActionToRouter.class),

    PAY(ActionType.PAY.getCode(), ActionPay.class),

    UNLOCK(ActionType.OPEN_DOOR.getCode(), ActionUnlock.class),

    /**
     * needVerify adds SERVICE on top of the default AUTH, so getAccesses returns [AUTH, SERVICE]
     * here.
     */
    @AccessConfig(needVerify = true)
    PUNCH(ActionType.PUNCH.getCode(), ActionToRouter.class),

    VIDEO_CONF(ActionType.VIDEO_MEETING.getCode(), ActionToRouter.class),

    ENTERPRISE_SETTLE(ActionType.ENTER_PARK.getCode(), ActionEnterpriseSettle.class),

    COMMUNICATION_HALL(ActionType.EXCHANGE_HALL.getCode(), ActionToRouter.class),

    PARKING(ActionType.PARKING_RECHARGE.getCode(), ActionToRouter.class),

    HACKER_STUDIO(ActionType.MAKERZONE.getCode(), ActionToRouter.class),

    @AccessConfig(touristAccessable = true)
    SERVICE_ALLIANCE(ActionType.SERVICEALLIANCE.getCode(), ActionToRouter.class),

    GROUPS(ActionType.USER_GROUPS.getCode(), ActionToRouter.class),

    COMMUNITY_ENTERPRISE(ActionType.PARKENTERPRISE.getCode(), ActionToRouter.class),

    @AccessConfig(touristAccessable = true)
    LIST_GROUPS(ActionType.LIST_GROUPS.getCode(), ActionListGroups.class),

    @AccessConfig(touristAccessable = true)
    GUILD_GROUP(ActionType.GUILD.getCode(), ActionListGroups.class),

    TASK_MANAGE(ActionType.ORG_TASK_MANAGERMENT.getCode(), ActionTaskManage.class),

    ACCESS_CONTROL(ActionType.ACLINK.getCode(), ActionToRouter.class),

    ACCESS_CONTROL_WIFI(ActionType.ACLINK_REMOTE_OPEN.getCode(), ActionWifiAccessControl.class),

    BULLETIN_MANAGE(ActionType.NOTICE_MANAGERMENT.getCode(), ActionToRouter.class),

    OFFLINE_WEBAPP(ActionType.OFFLINE_WEBAPP.getCode(), ActionOfflineWebApp.class),

    HOTLINE(ActionType.SERVICE_HOT_LINE.getCode(), ActionToRouter.class),

    @AccessConfig(needVerify = true)
    ENTERPRISE_CONTACT(ActionType.CONTACTS.getCode(), ActionToRouter.class),

    CONNECT_WIFI(ActionType.WIFI.getCode(), ActionToRouter.class),

    @AccessConfig(touristAccessable = true)
    NEWSFEED(ActionType.NEWS.getCode(), ActionToRouter.class),

    RESOURCE_RESERVATION(ActionType.RENTAL.getCode(), ActionToRouter.class),

    OFFICIAL_ACTIVITIES(ActionType.OFFICIAL_ACTIVITY.getCode(), ActionToRouter.class),

    ACTIVITIES(ActionType.NEARBY_ACTIVITIES.getCode(), ActionToRouter.class),

    PROPERTY_REPAIR(ActionType.PM_TASK.getCode(), ActionToRouter.class),

    NEED_AUTH(ActionType.AUTH.getCode(), ActionToRouter.class),

    ALL_BUTTON(ActionType.ALL_BUTTON.getCode(), ActionToRouter.class),

    MY_APPROVAL(ActionType.MY_APPROVAL.getCode(), ActionToRouter.class),

    @AccessConfig(touristAccessable = true)
    NEWSFLASH(ActionType.NEWS_FLASH.getCode(), ActionToRouter.class),

    @AccessConfig(needVerify = true)
    FLOW_TASKS(ActionType.FLOW_TASKS.getCode(), ActionToRouter.class),

    PARKING_CLEARANCE(ActionType.PARKING_CLEARANCE.getCode(), ActionVehicleRelease.class),

    @AccessConfig(touristAccessable = true)
    ACTIVITY_TAB(ActionType.ACTIVITY.getCode(), ActionToRouter.class),

    @AccessConfig(touristAccessable = true)
    POST_LIST(ActionType.POST_LIST.getCode(), ActionPostList.class),

    ROUTER(ActionType.ROUTER.getCode(), ActionRouter.class),

    @AccessConfig(needVerify = true)
    APPROVAL(ActionType.GENERAL_APPROVAL.getCode(), ActionToRouter.class),

    CHOOSEN(ActionType.SWITCH_SCENE.getCode(), ActionChoosenScene.class),

    COMMUNITY_MAP(ActionType.COMMUNITY_MAP.getCode(), ActionToRouter.class),

    @AccessConfig(needVerify = true)
    WORK_REPORT(ActionType.WORK_REPORT.getCode(), ActionToRouter.class),

    @AccessConfig(needVerify = true)
    FILE_MANAGER(ActionType.FILE_MANAGEMENT.getCode(), ActionToRouter.class),

    @AccessConfig(needVerify = true)
    ENTERPRISE_NOTICE(ActionType.NOTICE.getCode(), ActionToRouter.class),

    @AccessConfig(needVerify = true)
    OA_REMIND(ActionType.CALENDAR_REMIND.getCode(), ActionToRouter.class),

    @AccessConfig(needVerify = true)
    PAYSLIP(ActionType.PAYSLIP.getCode(), ActionToRouter.class);

    /**
     * fromCode compares incoming codes against this value; if two constants shared a code, the
     * later one could never be returned.
     */
    private byte code;

    @SuppressWarnings("rawtypes")
    private Class<? extends ActionBase> clazz;

    ActionMapping(byte code, @SuppressWarnings("rawtypes") Class<? extends ActionBase> clazz) {
        this.code = code;
        this.clazz = clazz;
    }

    /**
     * Linear scan over values() in which the first match wins. Example: ActionType.ROUTER's code
     * returns ROUTER, a code that no constant carries returns UNSUPPORT, and a null Byte returns
     * null.
     */
    public static ActionMapping fromCode(Byte code) {
        if(code != null) {
            ActionMapping[] modules = ActionMapping.values();
            for(ActionMapping e: modules) {
                // The Byte is unboxed for ==, so the comparison is by value, not by reference.
                if(e.getCode() == code)
                    return e;
            }
            return UNSUPPORT;
        }
        return null;
    }

    public byte getCode() {
        return this.code;
    }

    public Class<? extends ActionBase> getClazz() {
        return clazz;
    }

    public static int getSize() {
        return ActionMapping.values().length;
    }

    /**
     * 获取当前链接的访问权限Accesses, 即是否需要验证或者登录
     */
    public ArrayList<Access> getAccesses() {

        // A new list is built on each call, so a caller can change it without affecting other
        // lookups.
        ArrayList<Access> accesses = new ArrayList<Access>();

        try {
            // Enum constants are public static fields named after the constant, so
            // getField(name()) finds the field that carries the annotation. The annotation is
            // readable here only because AccessConfig has RUNTIME retention.
            Field field = ActionMapping.class.getField(this.name());

            if(field != null) {
                AccessConfig accessConfig = field.getAnnotation(AccessConfig.class);

                // No annotation means the defaults apply: login is required and no verification is
                // needed.
                if(accessConfig == null) {
                    accesses.add(Access.AUTH);
                }else {
                    // Tourist access is the only way to drop AUTH, and needVerify is the only way
                    // to add SERVICE, so the two flags act independently.
                    if(!accessConfig.touristAccessable()) {
                        accesses.add(Access.AUTH);
                    }
                    if(accessConfig.needVerify()) {
                        accesses.add(Access.SERVICE);
                    }
                }
            }
        } catch (NoSuchFieldException e) {
            // If the lookup fails, the list comes back empty, meaning no checks.
            e.printStackTrace();
        }

        return accesses;
    }
}
