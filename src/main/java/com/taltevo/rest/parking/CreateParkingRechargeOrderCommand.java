/*
 * Mutable request that holds the inputs for a parking recharge order: the lot, the plate and owner
 * details, the card number, the chosen rate, the month count, the price, the recharge, payment and
 * invoice types, and the client app name. Every field is boxed or a reference type, so any of them
 * may be null, and nothing here validates them or checks them against each other.
 */
package com.taltevo.rest.parking;

import java.math.BigDecimal;

public class CreateParkingRechargeOrderCommand {
    private Long parkingLotId;
    private String plateNumber;
    private String plateOwnerName;
    private String plateOwnerPhone;
    private String cardNo;
    private String rateToken;
    private String rateName;
    /**
     * monthCount and price are stored independently; nothing in this class checks that the price
     * matches the month count.
     */
    private Integer monthCount;
    /**
     * BigDecimal keeps the amount exact: adding the BigDecimal values 0.1 and 0.2 gives exactly
     * 0.3, where double arithmetic gives 0.30000000000000004.
     */
    private BigDecimal price;
    /**
     * rechargeType is a Byte, paymentType an Integer and invoiceType a Long; each is a boxed code,
     * and no enum here constrains its values.
     */
    private Byte rechargeType;
    private Integer paymentType;
    private Long invoiceType;
    private String clientAppName;

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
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

    public String getPlateOwnerPhone() {
        return plateOwnerPhone;
    }

    public void setPlateOwnerPhone(String plateOwnerPhone) {
        this.plateOwnerPhone = plateOwnerPhone;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getRateToken() {
        return rateToken;
    }

    public void setRateToken(String rateToken) {
        this.rateToken = rateToken;
    }

    public String getRateName() {
        return rateName;
    }

    public void setRateName(String rateName) {
        this.rateName = rateName;
    }

    public Integer getMonthCount() {
        return monthCount;
    }

    public void setMonthCount(Integer monthCount) {
        this.monthCount = monthCount;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public Byte getRechargeType() {
        return rechargeType;
    }

    public void setRechargeType(Byte rechargeType) {
        this.rechargeType = rechargeType;
    }

    public Integer getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(Integer paymentType) {
        this.paymentType = paymentType;
    }

    public Long getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(Long invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getClientAppName() {
        return clientAppName;
    }

    public void setClientAppName(String clientAppName) {
        this.clientAppName = clientAppName;
    }
}
