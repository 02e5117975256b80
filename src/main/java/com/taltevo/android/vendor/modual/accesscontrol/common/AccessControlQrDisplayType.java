package com.taltevo.android.vendor.modual.accesscontrol.common;

/**
 * How the QR keys are shown.
 */
public enum AccessControlQrDisplayType {
    /**
     * One key at a time, large, with the door name above it.
     */
    QR_DISPLAY_ZUOLIN
}
