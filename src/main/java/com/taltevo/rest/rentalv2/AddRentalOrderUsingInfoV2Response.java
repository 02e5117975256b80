/*
 * Holds one PreOrderDTO in place of the CommonOrderDTO used by AddRentalOrderUsingInfoResponse.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.order.PreOrderDTO;

public class AddRentalOrderUsingInfoV2Response {
    private PreOrderDTO preOrderDTO;

    public PreOrderDTO getPreOrderDTO() {
        return preOrderDTO;
    }

    public void setPreOrderDTO(PreOrderDTO preOrderDTO) {
        this.preOrderDTO = preOrderDTO;
    }
}
