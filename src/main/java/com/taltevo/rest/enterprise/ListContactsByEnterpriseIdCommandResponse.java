/*
 * Holds the EnterpriseContactDTO list for one enterprise. The setter keeps the given list
 * reference as is.
 */
package com.taltevo.rest.enterprise;

import java.util.List;

public class ListContactsByEnterpriseIdCommandResponse {
    private List<EnterpriseContactDTO> contacts;

    public List<EnterpriseContactDTO> getContacts() {
        return contacts;
    }

    public void setContacts(List<EnterpriseContactDTO> contacts) {
        this.contacts = contacts;
    }
}
