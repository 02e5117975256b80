/*
 * Identifies a rental bill by id and passes a client app name along with it. Both are plain
 * nullable fields.
 */
package com.taltevo.rest.rentalv2;

public class GetRentalBillPayInfoCommand {
    private Long id;
    private String clientAppName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClientAppName() {
        return clientAppName;
    }

    public void setClientAppName(String clientAppName) {
        this.clientAppName = clientAppName;
    }
}
