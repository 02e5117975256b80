/*
 * Returns the admin check result as a nullable Byte flag, isAdmin.
 */
package com.taltevo.rest.ui.user;

public class CheckContactAdminResponse {
    private Byte isAdmin;

    public Byte getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(Byte isAdmin) {
        this.isAdmin = isAdmin;
    }
}
