/*
 * Returns RentalBriefOrderDTO entries, each holding a bill id and a status. The getter hands out
 * the stored list itself.
 */
package com.taltevo.rest.rentalv2;

import java.util.List;

public class ListRentalOrdersResponse {
    private List<RentalBriefOrderDTO> rentalBills;

    public List<RentalBriefOrderDTO> getRentalBills() {
        return rentalBills;
    }

    public void setRentalBills(List<RentalBriefOrderDTO> rentalBills) {
        this.rentalBills = rentalBills;
    }
}
