/*
 * Carries one flag, set when the event is built, from Decoder to the scanner screen over the event
 * bus; the scanner closes on true and resumes scanning on false.
 */
package com.taltevo.android.support.qrcode;

/**
 * Posted by Decoder once a scanned code has been dealt with: handled tells whether the code was
 * understood and acted on, so the scanner can close, or should go on scanning.
 */
public class CheckBarcodeResultEvent {

    private boolean handled;

    public CheckBarcodeResultEvent(boolean handled) {
        this.handled = handled;
    }

    public boolean isHandled() {
        return handled;
    }
}
