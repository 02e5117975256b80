/*
 * Write-only request naming, by id, the address to give up.
 */
package com.taltevo.rest.address;

public class DisclaimAddressCommand {
    private Long addressId;

    public void setAddressId(Long addressId) {
        this.addressId = addressId;
    }
}
