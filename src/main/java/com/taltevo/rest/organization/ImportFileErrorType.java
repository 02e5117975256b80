/*
 * Names errors found while importing a file by string code; at present the only one is a bad
 * header row.
 */
package com.taltevo.rest.organization;

public enum ImportFileErrorType {

	/**  表头错误 */
	TITLE_ERROE("title_error");

	private String code;

	ImportFileErrorType(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}

	/**
	 * A null or unknown code matches no constant, because equals returns false for it, so the
	 * method returns null.
	 */
	public static ImportFileErrorType fromCode(String code) {
		for (ImportFileErrorType value : ImportFileErrorType.values()) {
			if (value.getCode().equals(code)) {
				return value;
			}
		}
		return null;
	}
}
