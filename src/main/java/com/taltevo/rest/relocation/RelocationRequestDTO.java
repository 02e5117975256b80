/*
 * Carries a single QR code URL string, stored and returned without validation.
 */
package com.taltevo.rest.relocation;

public class RelocationRequestDTO {
    private String qrCodeUrl;

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }
}
