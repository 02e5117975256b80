/*
 * Holds one CommonOrderDTO as the result of adding usage info to a rental order.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.order.CommonOrderDTO;

public class AddRentalOrderUsingInfoResponse {
    private CommonOrderDTO orderDTO;

    public CommonOrderDTO getOrderDTO() {
        return orderDTO;
    }

    public void setOrderDTO(CommonOrderDTO orderDTO) {
        this.orderDTO = orderDTO;
    }
}
