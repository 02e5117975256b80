/*
 * Transfers one region code as a string, with no format checks applied.
 */
package com.taltevo.rest.region;

public class RegionCodeDTO {
    private String regionCode;

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }
}
