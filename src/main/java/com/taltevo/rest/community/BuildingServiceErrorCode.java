/*
 * Error codes reported under the building scope, numbered from 10001.
 */
package com.taltevo.rest.community;

public interface BuildingServiceErrorCode {
	String SCOPE = "building";
	
	int ERROR_BUILDING_DELETED = 10001;
	int ERROR_BUILDING_NOT_FOUND = 10002;
	int ERROR_BUILDING_HAS_CONTRACT = 10003;
}
