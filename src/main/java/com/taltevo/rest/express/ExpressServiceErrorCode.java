/*
 * Express error codes numbered from 10000, plus string keys; the payserver entries hold dotted
 * property-style names, not URLs.
 */
package com.taltevo.rest.express;

public interface ExpressServiceErrorCode {
    String SCOPE = "express";
    
    int STATUS_ERROR = 10000;
    int PRIVILEGE_ERROR = 10001;
    int NOT_SIGNED_USER_ERROR = 10002;
	
	String USER_PROFILE_KEY = "expressGuomaoUser";
	
	String PAYSERVER_URL = "guomao.payserver.url";
	String OFFICIAL_ACCOUNTS_PAYSERVER_URL = "guomao.official.accounts.payserver.url";
}
