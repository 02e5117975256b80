/*
 * Request for one lot's recharge orders, read one page at a time from an optional anchor value.
 */
package com.taltevo.rest.parking;

public class ListParkingRechargeOrdersCommand {
    private Long parkingLotId;
    /**
     * Nullable Long with no default; it has the same type as
     * ListParkingRechargeOrdersResponse.nextPageAnchor, so that value can be passed back
     * unchanged.
     */
    private Long pageAnchor;

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
