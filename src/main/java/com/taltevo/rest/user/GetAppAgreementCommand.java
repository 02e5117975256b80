/*
 * Carries a single boxed namespaceId, written through its setter and never read within this class.
 */
package com.taltevo.rest.user;

public class GetAppAgreementCommand {
    private Integer namespaceId;

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }
}
