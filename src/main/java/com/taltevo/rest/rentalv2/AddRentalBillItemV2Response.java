/*
 * Unlike AddRentalBillItemCommandResponse, bundles the order into one PreOrderDTO and keeps only
 * the flow case URL beside it.
 */
package com.taltevo.rest.rentalv2;

import com.taltevo.rest.order.PreOrderDTO;

public class AddRentalBillItemV2Response {
    private PreOrderDTO preOrderDTO;
    private String flowCaseUrl;

    public PreOrderDTO getPreOrderDTO() {
        return preOrderDTO;
    }

    public void setPreOrderDTO(PreOrderDTO preOrderDTO) {
        this.preOrderDTO = preOrderDTO;
    }

    public String getFlowCaseUrl() {
        return flowCaseUrl;
    }

    public void setFlowCaseUrl(String flowCaseUrl) {
        this.flowCaseUrl = flowCaseUrl;
    }
}
