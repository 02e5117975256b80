/*
 * Drives a till's customer display through one SerialHelper that starts on a fixed default port
 * and rate. The PosInterface names let the page call open, display and close by action name. open
 * must come first, because display fails while the port is closed. open always reopens the port,
 * so a changed port or rate takes effect, and onRecycle closes it.
 */
package com.taltevo.android.pos;

import android.content.Context;

import com.taltevo.android.serial.port.SerialHelper;

/**
 * The JaWest till's customer display, on a serial port: open it, show a text, close it.
 */
public class JaWestPos {

    private static final String DEFAULT_PORT = "/dev/ttyS1";
    private static final int DEFAULT_BAUD_RATE = 2400;

    private final SerialHelper serialHelper = new SerialHelper(DEFAULT_PORT, DEFAULT_BAUD_RATE);

    public JaWestPos(Context context) {
    }

    /**
     * A missing port or rate keeps the one set before.
     */
    @PosInterface(value = "open", params = {"port", "baudRate"})
    public PosCallResult open(Object port, Object baudRate) {
        if (port != null && port.toString().length() > 0) {
            serialHelper.setPort(port.toString());
        }
        // A rate that is not an integer fails the call before the port is closed, so an open port
        // stays open on its old settings.
        if (baudRate != null) {
            try {
                serialHelper.setBaudRate(Integer.parseInt(baudRate.toString()));
            } catch (NumberFormatException e) {
                return PosCallResult.failResult("baudRate参数错误");
            }
        }
        if (serialHelper.isOpen()) {
            serialHelper.close();
        }
        return serialHelper.open();
    }

    @PosInterface(value = "display", params = {"text"})
    public PosCallResult display(Object text) {
        if (!serialHelper.isOpen()) {
            return PosCallResult.failResult("串口未打开");
        }
        // Null text sends an empty string.
        return serialHelper.sendText(text == null ? "" : text.toString());
    }

    @PosInterface("close")
    public PosCallResult close() {
        return serialHelper.close();
    }

    public void onRecycle() {
        serialHelper.close();
    }
}
