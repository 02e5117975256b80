/*
 * Action payload whose only field is a Byte vender code, which may be null.
 */
package com.taltevo.rest.common;

public class OpenDoorActionData {
    private Byte vender;

    public Byte getVender() {
        return vender;
    }

    public void setVender(Byte vender) {
        this.vender = vender;
    }
}
