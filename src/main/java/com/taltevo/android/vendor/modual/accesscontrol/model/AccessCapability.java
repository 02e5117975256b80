/*
 * Plain holder for the access-control capability flags. It only stores what it is given and does
 * not check that a value is 0 or 1.
 */
package com.taltevo.android.vendor.modual.accesscontrol.model;

/**
 * What the access-control entry of the launch pad offers, each 1 for yes and 0 for no: QR keys,
 * smart (Bluetooth) opening, the list of my keys, a highlighted QR screen, face recognition and
 * long-range opening.
 */
public class AccessCapability {
    /**
     * Ints rather than booleans: a field that is never set stays 0, which reads as no.
     */
    private int isSupportQR;
    private int isSupportSmart;
    private int isShowMyKey;
    private int isHighlight;
    private int isSupportFace;
    private int isSupportLongRange;

    public int getIsSupportQR() {
        return isSupportQR;
    }

    public void setIsSupportQR(int isSupportQR) {
        this.isSupportQR = isSupportQR;
    }

    public int getIsSupportSmart() {
        return isSupportSmart;
    }

    public void setIsSupportSmart(int isSupportSmart) {
        this.isSupportSmart = isSupportSmart;
    }

    public int getIsShowMyKey() {
        return isShowMyKey;
    }

    public void setIsShowMyKey(int isShowMyKey) {
        this.isShowMyKey = isShowMyKey;
    }

    public int getIsHighlight() {
        return isHighlight;
    }

    public void setIsHighlight(int isHighlight) {
        this.isHighlight = isHighlight;
    }

    public int getIsSupportFace() {
        return isSupportFace;
    }

    public void setIsSupportFace(int isSupportFace) {
        this.isSupportFace = isSupportFace;
    }

    public void setIsSupportLongRange(int isSupportLongRange) {
        this.isSupportLongRange = isSupportLongRange;
    }
}
