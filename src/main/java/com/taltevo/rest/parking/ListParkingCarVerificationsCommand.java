/*
 * Mutable request that names a parking lot and adds paging inputs: a Long page anchor and an
 * Integer page size.
 */
package com.taltevo.rest.parking;

public class ListParkingCarVerificationsCommand {
    private Long parkingLotId;
    private Long pageAnchor;
    /**
     * Boxed Integer, so an unset size reads as null, and unboxing it to int throws
     * NullPointerException.
     */
    private Integer pageSize;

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

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
