/*
 * Holds a single qrid string that can only be set, not read back, through this class.
 */
package com.taltevo.rest.qrcode;

public class GetQRCodeInfoCommand {
    private String qrid;

    public void setQrid(String qrid) {
        this.qrid = qrid;
    }
}
