/*
 * Holds eighteen string constants naming local actions, each made of one shared prefix and a
 * lowercase suffix for the task; code comparing action strings must use the exact value, so
 * changing one breaks any match that does not go through the constant.
 */
package com.taltevo.android.app.actions;

/** For com.taltevo.android.shumiyuan.park application
 *  note:local action must be named in com.taltevo.android.shumiyuan.park.localaction.XXX style
 */
public class EHAction {
	/**
	 * Differs from EH_LOCAL_ACTION_WX_SHARE_CALLBACK only by its suffix, so the share request and
	 * its callback stay separate actions.
	 */
	public final static String EH_LOCAL_ACTION_WX_SHARE = "com.taltevo.android.shumiyuan.park.localaction.wx_share";
	public final static String EH_LOCAL_ACTION_BIZ_PRE_PROCESS = "com.taltevo.android.shumiyuan.park.localaction.biz_preprocess";
	public final static String EH_LOCAL_ACTION_WEBVIEW_BACK_PRESSED = "com.taltevo.android.shumiyuan.park.localaction.webview_back_pressed";
	public final static String EH_LOCAL_ACTION_WEBVIEW_MENU_CLICK = "com.taltevo.android.shumiyuan.park.localaction.webview_menu_click";
	public final static String EH_LOCAL_ACTION_DATA_SYNC = "com.taltevo.android.shumiyuan.park.localaction.data_sync";
	public final static String EH_LOCAL_ACTION_SYNC_GROUP_MEMBERS = "com.taltevo.android.shumiyuan.park.localaction.sync_group_members";
	public final static String EH_LOCAL_ACTION_VERSION_CHECKER = "com.taltevo.android.shumiyuan.park.localaction.version_checker";
	public final static String EH_LOCAL_ACTION_QRCODE_SERVICE = "com.taltevo.android.shumiyuan.park.localaction.qrcode_service";
	public final static String EH_LOCAL_ACTION_JOIN_GROUP_BY_QRCODE = "com.taltevo.android.shumiyuan.park.localaction.join_group_by_qrcode";
	public final static String EH_LOCAL_ACTION_CHECK_IN_ACTIVITY = "com.taltevo.android.shumiyuan.park.localaction.check_in_activity";
	public final static String EH_LOCAL_ACTION_CANCEL_SIGN_UP_ACTIVITY = "com.taltevo.android.shumiyuan.park.localaction.cancel_sign_up_activity";
	public final static String EH_LOCAL_ACTION_WX_SHARE_CALLBACK = "com.taltevo.android.shumiyuan.park.localaction.wx_share_callback";
	public final static String EH_LOCAL_ACTION_SHARE_NOTIFY = "com.taltevo.android.shumiyuan.park.localaction.share_notify";
	public final static String EH_LOCAL_ACTION_OFFLINE_APPS_UPGRADE = "com.taltevo.android.shumiyuan.park.localaction.offline_apps_upgrade";
	/**
	 * Each suffix must stay unique across the class, because two constants sharing a value could
	 * not be told apart by any code that compares them.
	 */
	public final static String EH_LOCAL_ACTION_CHECK_BARCODE_SERVICE = "com.taltevo.android.shumiyuan.park.localaction.check_barcode_service";
	/**
	 * Like check_in_activity and cancel_sign_up_activity this ends in activity; matching must use
	 * the full string, not a suffix.
	 */
	public final static String EH_LOCAL_ACTION_SYNC_ACTIVITY = "com.taltevo.android.shumiyuan.park.localaction.sync_activity";
	public final static String EH_LOCAL_ACTION_STATISTICS = "com.taltevo.android.shumiyuan.park.localaction.statistics";
	public final static String EH_LOCAL_ACTION_GET_USER_SYSTEM_INFO = "com.taltevo.android.shumiyuan.park.localaction.get_user_system_info";
}
