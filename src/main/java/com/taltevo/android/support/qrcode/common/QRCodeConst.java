/*
 * One static field that the scanner reads; it keeps its last value, INDEX at first, until another
 * screen changes it.
 */
package com.taltevo.android.support.qrcode.common;

import com.taltevo.rest.qrcode.QRCodeSource;

/**
 * Shared state of the QR scanner: the screen that opens the scanner sets mQrCodeSource first, so
 * that the scanner knows where the result is to go.
 */
public class QRCodeConst {

    public static QRCodeSource mQrCodeSource = QRCodeSource.INDEX;
}
