/*
 * Declares the scope string and the integer codes 10001 to 10005 that file management reports for
 * its errors.
 */
package com.taltevo.rest.filemanagement;

/**
 * <ul>
 * <li>10001：名称已经存在</li>
 * <li>10002：后缀为空</li>
 * <li>10003：不存在相应文件目录</li>
 * <li>10004：文件id错误</li>
 * <li>10005：文件名生成失败，超出枚举值范围</li>
 * </ul>
 */
public interface FileManagementErrorCode {
    /**
     * The numbers repeat under other scopes, such as 10001 in the approval codes, so a code tells
     * modules apart only when paired with this scope.
     */
    public static final String SCOPE = "FILE_MANAGEMENT";

    /**
     * 文件管理模块，名称已经存在
     */
    public static final int ERROR_NAME_ALREADY_EXISTS = 10001;

    /**
     * 文件管理模块，后缀为空
     */
    public static final int ERROR_SUFFIX_NULL = 10002;


    /**
     * 文件管理模块，不存在相应文件目录
     */
    public static final int ERROR_FILE_CATALOG_NOT_FOUND = 10003;

    /**
     * 文件管理模块，文件id错误
     */
    public static final int ERROR_FILE_CONTENT_NOT_FOUND = 10004;

    /**
     * 文件管理模块，文件名生成失败，超出枚举值范围
     */
    public static final int ERROR_NAME_GENERATE_FAILED = 10005;

}
