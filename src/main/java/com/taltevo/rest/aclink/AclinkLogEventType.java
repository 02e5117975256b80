/*
 * Defines the door-access log event kinds and their numeric codes; fromCode turns a stored code
 * back into a kind and returns null for null or unknown codes.
 */
package com.taltevo.rest.aclink;

public enum AclinkLogEventType {
	PHONE_BLE_OPEN(0L), /*手机蓝牙开门*/
	PHONE_QR_OPEN(1L)			/*手机二维码开门*/
	
	;
	private long code;
	private AclinkLogEventType (long code) {
		this.code = code;
	}
	
	public long getCode() {
		return code;
	}
	
	public static AclinkLogEventType fromCode(Long code) {
		AclinkLogEventType result = null;
		
		if(code != null) {
			// The Long is narrowed with intValue before the switch, so only 0 and 1 give a kind
			// and any other value leaves result null.
			switch(code.intValue()){
				case 0:
					result = PHONE_BLE_OPEN;
					break;
				case 1:
					result = PHONE_QR_OPEN;
					break;
			}
		}
		
		return result;
	}
}
