/*
 * Ties each admin message target level to a long code, from user at 0 up to city at 3.
 */
package com.taltevo.rest.messaging.admin;

public enum SendMessageAdminTargetType {
	CITY(3L), COMMUNITY(2L), FAMILY(1L), USER(0L);
	
	private long code;
	
	private SendMessageAdminTargetType(long code) {
		this.code = code;
	}

	public Long getCode() {
		return code;
	}
	
	/**
	 * Compares against the unboxed code, so 2 gives COMMUNITY; any value outside 0 to 3 returns
	 * null.
	 */
	public static SendMessageAdminTargetType fromCode(long code) {
		for(SendMessageAdminTargetType value : values()) {
			if(value.getCode() == code) {
				return value;
			}
		}
		return null;
	}
}
