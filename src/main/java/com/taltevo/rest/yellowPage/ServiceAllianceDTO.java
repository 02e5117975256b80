/*
 * One list entry with a name, an address and a contact mobile, exposed only through getters.
 * ServiceAllianceListResponse holds a list of these.
 */
package com.taltevo.rest.yellowPage;

public class ServiceAllianceDTO {
    private String name;

    private String address;

    private String contactMobile;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getContactMobile() {
        return contactMobile;
    }
}
