/*
 * Carries an enterprise id, an Integer namespace id and a phone String, all set through setters;
 * the phone is stored as given, without format checks.
 */
package com.taltevo.rest.organization;

public class VerifyPersonnelByPhoneCommand {
    private Long enterpriseId;

    private Integer namespaceId;

    private String phone;

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
