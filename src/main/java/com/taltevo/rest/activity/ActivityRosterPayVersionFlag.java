/*
 * Gives the two roster payment versions a byte code each; fromCode looks a version up by that
 * code.
 */
package com.taltevo.rest.activity;

public enum ActivityRosterPayVersionFlag {
	V1((byte)1), V2((byte)2);
	
	private byte code;
	
	private ActivityRosterPayVersionFlag(byte code) {
        this.code = code;
    }

	public byte getCode() {
		return code;
	}
	
	public static ActivityRosterPayVersionFlag fromCode(Byte code) {
    	if(code != null) {
    		for(ActivityRosterPayVersionFlag v : ActivityRosterPayVersionFlag.values()) {
    			if(v.getCode() == code.byteValue()) {
    				return v;
    			}
    		}
    	}
    	
    	// A null or unmatched code falls back to V1 rather than null, so callers always get a
    	// version.
    	return V1;
    }
}
