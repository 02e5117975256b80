/*
 * Opens a serial device file as a plain output stream. It first checks that the requested rate is
 * one of the standard rates and that the file is writable. Callers write through getOutputStream
 * and call close when done; after close the stream is null.
 */
package com.taltevo.android.serial.port;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidParameterException;

/**
 * A serial device file opened for writing. The line speed is the device's own setting
 * (it is set with the system's tools, not from here); a rate that is not a standard one is
 * refused.
 */
public class SerialPort {

    /**
     * Each rate here is accepted; any other rate is refused.
     */
    private static final int[] BAUD_RATES = {1200, 2400, 4800, 9600, 19200, 38400, 57600, 115200};

    private FileOutputStream mOutputStream;

    public SerialPort(File device, int baudRate, int flags) throws SecurityException, IOException {
        boolean known = false;
        // Scans every rate without stopping early. 9600 matches, while 9601 matches none and
        // throws InvalidParameterException, which is unchecked.
        for (int rate : BAUD_RATES) {
            known |= rate == baudRate;
        }
        if (!known) {
            throw new InvalidParameterException("baudRate " + baudRate);
        }
        if (!device.canWrite()) {
            throw new SecurityException("no write permission on " + device);
        }
        mOutputStream = new FileOutputStream(device);
    }

    public OutputStream getOutputStream() {
        return mOutputStream;
    }

    /**
     * A failure while closing is printed, not thrown, and the stream is dropped anyway, so a
     * second close does nothing.
     */
    public void close() {
        try {
            if (mOutputStream != null) {
                mOutputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mOutputStream = null;
    }
}
