/*
 * A minimal order entry: a bill id and a nullable Byte status whose codes are not defined in this
 * class.
 */
package com.taltevo.rest.rentalv2;

public class RentalBriefOrderDTO {
    private Long rentalBillId;
    private Byte status;

    public Long getRentalBillId() {
        return rentalBillId;
    }

    public void setRentalBillId(Long rentalBillId) {
        this.rentalBillId = rentalBillId;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
