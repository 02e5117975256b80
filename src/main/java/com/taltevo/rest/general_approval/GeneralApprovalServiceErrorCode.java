package com.taltevo.rest.general_approval;

/**
 * <ul>
 * <li>10001： 表单不存在</li>
 * <li>10002： 公式错误</li>
 * </ul>
 *
 */
public interface GeneralApprovalServiceErrorCode {
    /**
     * The scope is lower case here but upper case in file management, so keep each scope string
     * exactly as it is wherever it is matched.
     */
    public static final String SCOPE = "general_approval";

    /**
     * 表单不存在
     */
    public static final int ERROR_FORM_NOTFOUND = 10001;

    /**
     * 公式错误
     */
    public static final int ERROR_FORMULA_CHECK = 10002;

}
