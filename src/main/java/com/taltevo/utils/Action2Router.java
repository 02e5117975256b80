/*
 * A static table, filled once when the class loads, maps each action type's byte code to a route
 * path. action looks that path up, builds a uri on it, and appends query parameters from the
 * parsed data and the name. parse is the only place the data string is read as JSON, and a failure
 * there only means that no fields are copied. Nothing is stored between calls.
 */
package com.taltevo.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.taltevo.rest.launchpad.ActionType;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a launch-pad action (type, JSON data, name) into the router uri of the screen it opens:
 * the type picks the route, each plain field of the data becomes a query parameter, the data
 * itself goes as "actionData" and the name as "displayName". A type without a route gives the
 * unsupported route.
 */
public class Action2Router {

    /**
     * Prefix of every uri returned, the unsupported one included.
     */
    private static final String SCHEME = "zl://";
    /**
     * Route given for any type code that ROUTES lacks.
     */
    private static final String UNSUPPORT = "action/un-support";

    /**
     * Keyed by boxed Byte codes. If two action types had the same code, the later put would
     * replace the earlier route.
     */
    private static final Map<Byte, String> ROUTES = new HashMap<Byte, String>();

    static {
        // Each put ties one ActionType code to its path. A code that is not put here falls through
        // to the unsupported route. OFFICIAL_URL and BIZ_DETAILS share the same path.
        ROUTES.put(ActionType.NONE.getCode(), "action/none");
        ROUTES.put(ActionType.THIRDPART_URL.getCode(), "browser/e");
        ROUTES.put(ActionType.OFFICIAL_URL.getCode(), "browser/i");
        ROUTES.put(ActionType.NAVIGATION.getCode(), "launcher/navigation");
        ROUTES.put(ActionType.DOWNLOAD_APP.getCode(), "action/download");
        ROUTES.put(ActionType.POST_DETAILS.getCode(), "post/d");
        ROUTES.put(ActionType.BIZ_DETAILS.getCode(), "browser/i");
        ROUTES.put(ActionType.OPEN_MSG_SESSION.getCode(), "message/open-session");
        ROUTES.put(ActionType.SEND_MSG.getCode(), "message/send");
        ROUTES.put(ActionType.PHONE_CALL.getCode(), "action/dial");
        ROUTES.put(ActionType.QRCODE_SCAN.getCode(), "native/scan");
        ROUTES.put(ActionType.POST_BY_CATEGORY.getCode(), "post/list-by-category");
        ROUTES.put(ActionType.CHECKIN_ACTIVITY.getCode(), "activity/check-in");
        ROUTES.put(ActionType.POST_NEW.getCode(), "post/new");
        ROUTES.put(ActionType.LAUNCH_APP.getCode(), "action/launch-intent");
        ROUTES.put(ActionType.GROUP_DETAILS.getCode(), "group/d");
        ROUTES.put(ActionType.FAMILY_DETAILS.getCode(), "family/d");
        ROUTES.put(ActionType.MORE_BUTTON.getCode(), "launcher/app-store/more");
        ROUTES.put(ActionType.PUNCH.getCode(), "attendance/punch");
        ROUTES.put(ActionType.ENTER_PARK.getCode(), "park-service/settle");
        ROUTES.put(ActionType.EXCHANGE_HALL.getCode(), "park-service/exchange-hall");
        ROUTES.put(ActionType.PARKING_RECHARGE.getCode(), "park-service/parking-recharge");
        ROUTES.put(ActionType.MAKERZONE.getCode(), "park-service/maker-zone");
        ROUTES.put(ActionType.SERVICEALLIANCE.getCode(), "service-alliance/main");
        ROUTES.put(ActionType.USER_GROUPS.getCode(), "group/list");
        ROUTES.put(ActionType.PARKENTERPRISE.getCode(), "park-service/enterprises");
        ROUTES.put(ActionType.ACLINK.getCode(), "access-control/main");
        ROUTES.put(ActionType.NOTICE_MANAGERMENT.getCode(), "bulletin/own-by-org");
        ROUTES.put(ActionType.OFFLINE_WEBAPP.getCode(), "browser/nar");
        ROUTES.put(ActionType.SERVICE_HOT_LINE.getCode(), "park-service/hot-line");
        ROUTES.put(ActionType.CONTACTS.getCode(), "enterprise/contact");
        ROUTES.put(ActionType.WIFI.getCode(), "park-service/wifi");
        ROUTES.put(ActionType.NEWS.getCode(), "park-service/news-feed");
        ROUTES.put(ActionType.RENTAL.getCode(), "resource-reservation/list");
        ROUTES.put(ActionType.OFFICIAL_ACTIVITY.getCode(), "activity/list-official");
        ROUTES.put(ActionType.NEARBY_ACTIVITIES.getCode(), "activity/list-nearby");
        ROUTES.put(ActionType.AUTH.getCode(), "access/auth");
        ROUTES.put(ActionType.ALL_BUTTON.getCode(), "launcher/app-store");
        ROUTES.put(ActionType.MY_APPROVAL.getCode(), "attendance/approval");
        ROUTES.put(ActionType.NEWS_FLASH.getCode(), "park-service/newsflash");
        ROUTES.put(ActionType.FLOW_TASKS.getCode(), "workflow/tasks");
        ROUTES.put(ActionType.PARKING_CLEARANCE.getCode(), "park-service/vehicle-release");
        ROUTES.put(ActionType.ACTIVITY.getCode(), "activity/list-by-tags");
        ROUTES.put(ActionType.GENERAL_APPROVAL.getCode(), "approval/list");
        ROUTES.put(ActionType.COMMUNITY_MAP.getCode(), "community-map/main");
        ROUTES.put(ActionType.WORK_REPORT.getCode(), "work-report/main");
        ROUTES.put(ActionType.FILE_MANAGEMENT.getCode(), "file-management/main");
        ROUTES.put(ActionType.NOTICE.getCode(), "enterprise-bulletin/main");
        ROUTES.put(ActionType.CALENDAR_REMIND.getCode(), "remind/main");
        ROUTES.put(ActionType.PAYSLIP.getCode(), "salary/payslip-list");
    }

    public static String action(byte actionType, String actionData, String actionName) {
        // get takes an Object, so the byte is boxed to a Byte and matches the keys. A value
        // widened to int first would box to Integer and never match.
        String route = ROUTES.get(actionType);
        // Unknown types return early and drop their data and name, so an unmapped code gives
        // exactly SCHEME + UNSUPPORT with no query.
        if (route == null) {
            return SCHEME + UNSUPPORT;
        }
        Uri.Builder builder = Uri.parse(SCHEME + route).buildUpon();
        // Null when actionData is empty, is not valid JSON, or is JSON that is not an object, such
        // as an array.
        JsonObject data = parse(actionData);
        if (data != null) {
            for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
                // Only primitives are copied. Nested objects, arrays and JSON null are skipped
                // here and reach the screen only inside actionData. For example, data
                // {"id":7,"tags":[1]} on post/d first gives post/d?id=7.
                if (entry.getValue().isJsonPrimitive()) {
                    builder.appendQueryParameter(entry.getKey(), entry.getValue().getAsString());
                }
            }
        }
        // The raw string is appended even when it did not parse, so a screen still gets non-JSON
        // data. It is left out only when the object already has an actionData field, which the
        // loop has copied if it was a primitive.
        if (!TextUtils.isEmpty(actionData) && (data == null || !data.has("actionData"))) {
            builder.appendQueryParameter("actionData", actionData);
        }
        // A displayName or title in the data wins over actionName. The name is used only when the
        // data lacks that key, so neither parameter is appended twice.
        if (!TextUtils.isEmpty(actionName)) {
            if (data == null || !data.has("displayName")) {
                builder.appendQueryParameter("displayName", actionName);
            }
            // Only navigation actions also take the name as a title. For every other type, a title
            // appears only if the data carries one.
            if (actionType == ActionType.NAVIGATION.getCode() && (data == null || !data.has("title"))) {
                builder.appendQueryParameter("title", actionName);
            }
        }
        // appendQueryParameter encodes each key and value, so spaces or ampersands in the data or
        // name do not split parameters.
        return builder.build().toString();
    }

    private static JsonObject parse(String actionData) {
        // Null or empty data skips Gson entirely.
        if (TextUtils.isEmpty(actionData)) {
            return null;
        }
        try {
            // Gson can return null, as for a whitespace-only string, so the result is checked
            // before use.
            JsonElement element = new Gson().fromJson(actionData, JsonElement.class);
            return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
