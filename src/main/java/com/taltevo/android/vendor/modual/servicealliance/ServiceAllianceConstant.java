/*
 * Holds the ids that ServiceAllianceHandler sets on each request so its callbacks can tell which
 * call finished.
 */
package com.taltevo.android.vendor.modual.servicealliance;

/**
 * 1. for request rest handler
 */

public final class ServiceAllianceConstant {

    public static final int REST_YELLOW_PAGE_TOPIC = 1;
    public static final int REST_CATEGORIES = 2;
    public static final int LIST_SERVICE_ALLIANCE_ENTERPRISE_REQUEST_ID = 3;
    public static final int GET_SERVICE_ALLIANCE_DISPLAY_MODE_REQUEST_ID = 4;

    /**
     * Ids must stay distinct across both groups, since the callbacks tell requests apart by these
     * values.
     */
    public static final int REQUEST_ADD_CUSTOM_REQUEST_ID = 999;
    public static final int REQUEST_GET_CUSTOM_REQUEST_TEMPLATE_ID = 1000;
    public static final int REQUEST_LIST_COMMENTS_REQUEST_ID = 1001;
    public static final int REQUEST_LIST_SERVICE_ALLIANCE_PROVIDERS = 1002;
    public static final int REQUEST_APPLY_EXTRA_ALLIANCE_EVENT = 1003;
    public static final int REQUEST_GET_EXTRA_ALLIANCE_EVENT = 1004;

}
