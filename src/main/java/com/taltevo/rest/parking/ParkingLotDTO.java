/*
 * Description of one parking lot together with the features it enables. Most features are Byte
 * flags, and some come with a companion discount string or URL string. The flags are raw codes
 * with no enum typing or range check here. Callers read each flag and decode it themselves.
 */
package com.taltevo.rest.parking;

public class ParkingLotDTO {
    private Long id;
    private String name;
    /**
     * Integer, unlike the Byte codes elsewhere; its values are not defined in this class.
     */
    private Integer flowMode;
    /**
     * Raw Byte; ParkingCurrentInfoType.fromCode maps 0, 1 and 2 and gives null for other values.
     */
    private Byte currentInfoType;
    /**
     * The field name has a lowercase f, so the bean property is tempfeeFlag rather than
     * tempFeeFlag, while its neighbours use tempFee.
     */
    private Byte tempfeeFlag;
    /**
     * The discount is a String, so it is not numeric here; its meaning is paired with
     * tempFeeDiscountFlag, and monthlyDiscount follows the same pattern.
     */
    private String tempFeeDiscount;
    private Byte tempFeeDiscountFlag;
    private Byte monthRechargeFlag;
    private String monthlyDiscount;
    private Byte monthlyDiscountFlag;
    /**
     * These Byte flags each hold an independent code; none is checked against the others.
     */
    private Byte invoiceFlag;
    private Byte searchCarFlag;
    private Byte lockCarFlag;
    private Byte vipParkingFlag;
    /**
     * Stored as unvalidated text alongside vipParkingFlag; one may be set without the other.
     */
    private String vipParkingUrl;
    private Byte businessLicenseFlag;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getFlowMode() {
        return flowMode;
    }

    public void setFlowMode(Integer flowMode) {
        this.flowMode = flowMode;
    }

    public Byte getCurrentInfoType() {
        return currentInfoType;
    }

    public void setCurrentInfoType(Byte currentInfoType) {
        this.currentInfoType = currentInfoType;
    }

    public Byte getTempfeeFlag() {
        return tempfeeFlag;
    }

    public void setTempfeeFlag(Byte tempfeeFlag) {
        this.tempfeeFlag = tempfeeFlag;
    }

    public String getTempFeeDiscount() {
        return tempFeeDiscount;
    }

    public void setTempFeeDiscount(String tempFeeDiscount) {
        this.tempFeeDiscount = tempFeeDiscount;
    }

    public Byte getTempFeeDiscountFlag() {
        return tempFeeDiscountFlag;
    }

    public void setTempFeeDiscountFlag(Byte tempFeeDiscountFlag) {
        this.tempFeeDiscountFlag = tempFeeDiscountFlag;
    }

    public Byte getMonthRechargeFlag() {
        return monthRechargeFlag;
    }

    public void setMonthRechargeFlag(Byte monthRechargeFlag) {
        this.monthRechargeFlag = monthRechargeFlag;
    }

    public String getMonthlyDiscount() {
        return monthlyDiscount;
    }

    public void setMonthlyDiscount(String monthlyDiscount) {
        this.monthlyDiscount = monthlyDiscount;
    }

    public Byte getMonthlyDiscountFlag() {
        return monthlyDiscountFlag;
    }

    public void setMonthlyDiscountFlag(Byte monthlyDiscountFlag) {
        this.monthlyDiscountFlag = monthlyDiscountFlag;
    }

    public Byte getInvoiceFlag() {
        return invoiceFlag;
    }

    public void setInvoiceFlag(Byte invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public Byte getSearchCarFlag() {
        return searchCarFlag;
    }

    public void setSearchCarFlag(Byte searchCarFlag) {
        this.searchCarFlag = searchCarFlag;
    }

    public Byte getLockCarFlag() {
        return lockCarFlag;
    }

    public void setLockCarFlag(Byte lockCarFlag) {
        this.lockCarFlag = lockCarFlag;
    }

    public Byte getVipParkingFlag() {
        return vipParkingFlag;
    }

    public void setVipParkingFlag(Byte vipParkingFlag) {
        this.vipParkingFlag = vipParkingFlag;
    }

    public String getVipParkingUrl() {
        return vipParkingUrl;
    }

    public void setVipParkingUrl(String vipParkingUrl) {
        this.vipParkingUrl = vipParkingUrl;
    }

    public Byte getBusinessLicenseFlag() {
        return businessLicenseFlag;
    }

    public void setBusinessLicenseFlag(Byte businessLicenseFlag) {
        this.businessLicenseFlag = businessLicenseFlag;
    }
}
