/*
 * Envelope whose payload is a list of ServiceAddressDTO. The list is returned as the same instance
 * that was set, or null.
 */
package com.taltevo.rest.address;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

public class GetUserServiceAddressRestResponse extends RestResponseBase {
    private List<ServiceAddressDTO> response;

    public List<ServiceAddressDTO> getResponse() {
        return response;
    }

    public void setResponse(List<ServiceAddressDTO> response) {
        this.response = response;
    }
}
