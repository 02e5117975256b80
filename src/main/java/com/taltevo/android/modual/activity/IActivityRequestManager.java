/*
 * Request IDs that ActivityRequestManager puts on each request, so a shared RestCallback can tell
 * which call a response belongs to; each value is distinct.
 */
package com.taltevo.android.modual.activity;

public interface IActivityRequestManager {
    int GET_TOPIC_REQUEST_ID = 1001;
    int REST_ID_ADD_USER_FAVORITE = 1002;
    int REST_ID_CANCEL_USER_FAVORITE = 1003;
    int SIGN_UP_REQUEST_ID = 1004;
    int ENROLL_CANCEL_REQUEST_ID = 1005;
    int CHECK_IN_REQUEST_ID = 1006;
    int GET_QR_CODE_INFO_REQUEST_ID = 1007;
    int REST_ID_DELETE_TOPIC = 1009;
    int REST_ID_LIST_ATTACHMENTS = 1011;
    int REST_CREATE_SIGN_UP_ORDER_REQUEST_ID = 1012;
    int REST_CREATE_SIGN_UP_ORDER_V2_REQUEST_ID = 1013;
}
