/*
 * Extends RestResponseBase with a ListContractsResponse payload, whose contracts list holds the
 * ContractDTO entries.
 */
package com.taltevo.rest.contract;

import com.taltevo.rest.RestResponseBase;

public class ListContractsByOraganizationIdRestResponse extends RestResponseBase {
    private ListContractsResponse response;

    public ListContractsResponse getResponse() {
        return response;
    }

    public void setResponse(ListContractsResponse response) {
        this.response = response;
    }
}
