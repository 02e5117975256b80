/*
 * Numeric error codes for the news service, covering invalid news owners, tokens, comment types
 * and visibility, bad project or user data, and missing portal versions, modules or item groups.
 */
package com.taltevo.rest.news;

/**
 * news相关错误码定义
 *
 */
public interface NewsServiceErrorCode {
	/**
	 * Scope name that qualifies the numbers below; the numbers alone collide with other scopes,
	 * since incubator also uses 10001.
	 */
	public static final String SCOPE = "news";
	
	public static final int ERROR_NEWS_OWNER_TYPE_INVALID = 10001;
	public static final int ERROR_NEWS_OWNER_ID_INVALID = 10002;
	public static final int ERROR_NEWS_NEWSTOKEN_INVALID = 10003;
	public static final int ERROR_NEWS_COMMENT_CONTENT_TYPE_INVALID = 10004;
	public static final int ERROR_NEWS_NEWSID_COMMENTID_NOT_MATCH = 10005;
	public static final int ERROR_NEWS_SCENETOKEN_INVALID = 10006;
	public static final int ERROR_NEWS_PROCESS_EXCEL_ERROR = 10007;
	public static final int ERROR_NEWS_CONTENT_URL_INVALID= 10008;
	public static final int ERROR_NEWS_VISIBLE_INVALID= 10009;
    /**
     * The sequence runs without gaps from 10001, so the next new code here would be 10017.
     */
    public static final int ERROR_PM_ID_INVALID = 10010;
    public static final int ERROR_PROJECT_ID_INVALID = 10011;
    public static final int ERROR_USER_PROJECT_NOT_LEGAL = 10012;
    public static final int ERROR_PORTAL_VERSION_NOT_FOUND = 10013;
    public static final int ERROR_NEWS_MODULE_NOT_FOUND= 10014;
    public static final int ERROR_ENCODE_STRING_EXCEPTION = 10015;
    public static final int ERROR_PORTAL_ITEM_GROUP_NOT_FOUND = 10016;

}
