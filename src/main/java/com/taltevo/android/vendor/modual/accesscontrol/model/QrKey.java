/*
 * Plain holder of one QR key: the door names it covers and the key text to encode into the QR
 * image; both fields are null until set.
 */
package com.taltevo.android.vendor.modual.accesscontrol.model;

/**
 * A QR key: the doors it opens and the key text that the QR code carries.
 */
public class QrKey {
    private String doorName;
    private String qrCodeKey;

    public String getDoorName() {
        return doorName;
    }

    public void setDoorName(String doorName) {
        this.doorName = doorName;
    }

    public String getQrCodeKey() {
        return qrCodeKey;
    }

    public void setQrCodeKey(String qrCodeKey) {
        this.qrCodeKey = qrCodeKey;
    }
}
