/*
 * Error codes for the incubator scope, with the scope name beside them.
 */
package com.taltevo.rest.incubator;

public interface IncubatorServiceErrorCode {
    String SCOPE = "incubator";

    // 传入参数不正确
    int ERROR_INVALID_PARAMS = 10001;

    // 已存在申请
    int ERROR_HAVE_WAITTING_APPLY = 10002;
}
