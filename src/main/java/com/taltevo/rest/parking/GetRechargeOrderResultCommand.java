/*
 * Mutable request that pairs a parking lot id with an order number; the order number is a Long,
 * not a String, so leading zeros cannot be kept.
 */
package com.taltevo.rest.parking;

public class GetRechargeOrderResultCommand {
    private Long parkingLotId;
    private Long orderNo;

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public Long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Long orderNo) {
        this.orderNo = orderNo;
    }
}
