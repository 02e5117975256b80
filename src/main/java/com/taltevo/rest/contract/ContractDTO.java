/*
 * Read-only contract summary holding a number, a name and an end date stored as a Long. No setters
 * are declared.
 */
package com.taltevo.rest.contract;

public class ContractDTO {
    private String contractNumber;

    private String name;

    private Long contractEndDate;

    public String getContractNumber() {
        return contractNumber;
    }

    public String getName() {
        return name;
    }

    public Long getContractEndDate() {
        return contractEndDate;
    }
}
