/*
 * Wraps the list of ContractDTO entries. The setter stores the given list reference without
 * copying.
 */
package com.taltevo.rest.contract;

import java.util.List;

public class ListContractsResponse {
    private List<ContractDTO> contracts;

    public List<ContractDTO> getContracts() {
        return contracts;
    }

    public void setContracts(List<ContractDTO> contracts) {
        this.contracts = contracts;
    }
}
