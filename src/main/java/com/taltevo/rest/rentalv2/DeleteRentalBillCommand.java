/*
 * Names the rental bill to delete by its id; null is not rejected here.
 */
package com.taltevo.rest.rentalv2;

public class DeleteRentalBillCommand {
    private Long rentalBillId;

    public Long getRentalBillId() {
        return rentalBillId;
    }

    public void setRentalBillId(Long rentalBillId) {
        this.rentalBillId = rentalBillId;
    }
}
