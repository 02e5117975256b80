/*
 * Full record of one recharge order: the lot and plate, the recharge kind, quantities and price,
 * the covered period, the order status with any error text, the payment details and contact
 * details. It is the element type of ListParkingRechargeOrdersResponse.orders. Several fields are
 * raw codes that the sibling enums decode. The Timestamp and BigDecimal getters return the stored
 * references.
 */
package com.taltevo.rest.parking;

import java.math.BigDecimal;
import java.sql.Timestamp;

public class ParkingRechargeOrderDTO {
    /**
     * The order number is a Long rather than a String, so it is limited to the long range.
     */
    private Long orderNo;
    private String parkingLotName;
    private String plateNumber;
    private String plateOwnerName;
    /**
     * Raw Byte; ParkingRechargeType.fromCode maps 1 to MONTHLY and 2 to TEMPORARY, and returns
     * null otherwise.
     */
    private Byte rechargeType;
    /**
     * monthCount and price are BigDecimal, so they keep exact decimal values; comparing them with
     * equals also compares their scale.
     */
    private BigDecimal monthCount;
    private BigDecimal price;
    private Timestamp startPeriod;
    private Timestamp endPeriod;
    /**
     * Integer with no unit stated in this class; it sits next to delayTime, which is also an
     * Integer.
     */
    private Integer parkingTime;
    /**
     * Raw Byte; ParkingRechargeOrderStatus.fromCode decodes 1 to 4 and returns null for any other
     * value.
     */
    private Byte status;
    /**
     * Free text carried alongside status; nothing here ties it to a particular status value.
     */
    private String errorDescription;
    private String paidType;
    private Timestamp paidTime;
    private String contact;
    /**
     * Nullable Integer; its unit is not fixed here.
     */
    private Integer delayTime;

    public Long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
    }

    public String getParkingLotName() {
        return parkingLotName;
    }

    public void setParkingLotName(String parkingLotName) {
        this.parkingLotName = parkingLotName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getPlateOwnerName() {
        return plateOwnerName;
    }

    public void setPlateOwnerName(String plateOwnerName) {
        this.plateOwnerName = plateOwnerName;
    }

    public Byte getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(Byte rechargeType) {
        this.rechargeType = rechargeType;
    }

    public BigDecimal getMonthCount() {
        return monthCount;
    }

    public void setMonthCount(BigDecimal monthCount) {
        this.monthCount = monthCount;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Timestamp getStartPeriod() {
        return startPeriod;
    }

    public void setStartPeriod(Timestamp startPeriod) {
        this.startPeriod = startPeriod;
    }

    public Timestamp getEndPeriod() {
        return endPeriod;
    }

    public void setEndPeriod(Timestamp endPeriod) {
        this.endPeriod = endPeriod;
    }

    public Integer getParkingTime() {
        return parkingTime;
    }

    public void setParkingTime(Integer parkingTime) {
        this.parkingTime = parkingTime;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getPaidType() {
        return paidType;
    }

    public void setPaidType(String paidType) {
        this.paidType = paidType;
    }

    public Timestamp getPaidTime() {
        return paidTime;
    }

    public void setPaidTime(Timestamp paidTime) {
        this.paidTime = paidTime;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public Integer getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(Integer delayTime) {
        this.delayTime = delayTime;
    }
}
