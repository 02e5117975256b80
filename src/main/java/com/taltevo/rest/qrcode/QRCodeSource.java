/*
 * Declares INDEX and FLOW, in that ordinal order, with no extra data.
 */
package com.taltevo.rest.qrcode;

/**
 * Which screen opened the QR code scanner, so that the scan result goes back to it.
 */
public enum QRCodeSource {
    INDEX, FLOW
}
