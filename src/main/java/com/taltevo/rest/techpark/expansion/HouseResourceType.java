/*
 * Names the two house listing kinds, each with a string code identical to its constant name.
 */
package com.taltevo.rest.techpark.expansion;

public enum HouseResourceType {
    RENT_HOUSE("RENT_HOUSE"), SELL_HOUSE("SELL_HOUSE");

    private String code;

    HouseResourceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
