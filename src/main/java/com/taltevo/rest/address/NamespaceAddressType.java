/*
 * Maps address namespace kinds to their lowercase string codes.
 */
package com.taltevo.rest.address;

public enum NamespaceAddressType {
	JINDIE("jindie"), SHENZHOU("shenzhou"),EBEI("ebei");
	
	private String code;
	private NamespaceAddressType(String code) {
        this.code = code;
    }
	public String getCode() {
		return code;
	}
	public static NamespaceAddressType fromCode(String code) {
		if(code != null) {
			for(NamespaceAddressType type : NamespaceAddressType.values()) {
				// The match is exact and case-sensitive, so "Jindie" finds nothing; null or
				// unknown codes return null.
				if(code.equals(type.getCode())) {
					return type;
				}
			}
		}
		return null;
	}
}
