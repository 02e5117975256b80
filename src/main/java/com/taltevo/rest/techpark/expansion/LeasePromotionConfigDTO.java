/*
 * Carries lease promotion settings to a client: Byte flags for rent amount, renewal and area
 * search, a rent amount unit label, and lists of display names and display orders, all as plain
 * get/set pairs without checks or defaults.
 */
package com.taltevo.rest.techpark.expansion;

import java.util.List;

public class LeasePromotionConfigDTO {
    /**
     * The flags are boxed Bytes, so an unset flag is null and distinct from 0; unboxing a null
     * flag throws NullPointerException.
     */
    private Byte rentAmountFlag;

    private Byte renewFlag;

    private Byte areaSearchFlag;

    private String rentAmountUnit;

    /**
     * Kept separate from displayOrders; nothing here keeps the two lists the same length or
     * aligned.
     */
    private List<String> displayNames;

    private List<Integer> displayOrders;

    public Byte getRentAmountFlag() {
        return rentAmountFlag;
    }

    public void setRentAmountFlag(Byte rentAmountFlag) {
        this.rentAmountFlag = rentAmountFlag;
    }

    public Byte getRenewFlag() {
        return renewFlag;
    }

    public void setRenewFlag(Byte renewFlag) {
        this.renewFlag = renewFlag;
    }

    public Byte getAreaSearchFlag() {
        return areaSearchFlag;
    }

    public void setAreaSearchFlag(Byte areaSearchFlag) {
        this.areaSearchFlag = areaSearchFlag;
    }

    public String getRentAmountUnit() {
        return rentAmountUnit;
    }

    public void setRentAmountUnit(String rentAmountUnit) {
        this.rentAmountUnit = rentAmountUnit;
    }

    public List<String> getDisplayNames() {
        return displayNames;
    }

    public void setDisplayNames(List<String> displayNames) {
        this.displayNames = displayNames;
    }

    public List<Integer> getDisplayOrders() {
        return displayOrders;
    }

    public void setDisplayOrders(List<Integer> displayOrders) {
        this.displayOrders = displayOrders;
    }
}
