/*
 * Maps each namespace organization kind to its lowercase string code and back.
 */
package com.taltevo.rest.organization;

public enum NamespaceOrganizationType {
	JINDIE("jindie"), SHENZHOU("shenzhou"), EBEI("ebei");
	private String code;

	private NamespaceOrganizationType(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}

	/**
	 * Matching is exact and case-sensitive, so "JINDIE" returns null; a null argument skips the
	 * loop and also returns null.
	 */
	public static NamespaceOrganizationType fromCode(String organizationNamespaceType) {
		if(organizationNamespaceType != null) {
			for(NamespaceOrganizationType organizationNamespace : NamespaceOrganizationType.values()) {
				if(organizationNamespaceType.equals(organizationNamespace.code)) {
					return organizationNamespace;
				}
			}
		}
		return null;
	}
}
