/*
 * Opens a serial device file at a stored baud rate, keeps its output stream, and writes text
 * wrapped in an ESC command frame. Each outcome is reported as a PosCallResult instead of being
 * thrown. open must succeed before sendText, because sendText writes to the stream that open sets.
 * setPort and setBaudRate only change what the next open uses, and close releases both handles and
 * clears the open flag.
 */
package com.taltevo.android.serial.port;

import com.taltevo.android.pos.PosCallResult;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidParameterException;

public class SerialHelper {

    private String port;
    private int baudRate;

    private SerialPort serialPort;
    private OutputStream outputStream;

    private boolean isOpen;

    public SerialHelper(String port, int baudRate){
        this.port = port;
        this.baudRate = baudRate;
    }

    public PosCallResult open() {
        PosCallResult result;
        try {
            // isOpen only becomes true once both the port and its stream are obtained. Each of the
            // three caught exception types gets its own failure message carrying the port and the
            // baud rate.
            serialPort = new SerialPort(new File(port), baudRate, 0);
            outputStream = serialPort.getOutputStream();
            isOpen = true;
            result = PosCallResult.sucResult();
        } catch (SecurityException e) {
            result = PosCallResult.failResult("SerialHelper：port = "+port+"\nbaudRate = "+baudRate+"" +
                    "\n打开串口失败:没有串口读/写权限!");
        } catch (IOException e) {
            result = PosCallResult.failResult("SerialHelper：port = "+port+"\nbaudRate = "+baudRate+"" +
                    "\n打开串口失败:未知错误!");
        } catch (InvalidParameterException e) {
            result = PosCallResult.failResult("SerialHelper：port = "+port+"\nbaudRate = "+baudRate+"" +
                    "\n打开串口失败:参数错误!");
        }
        return result;
    }

    public PosCallResult close(){
        // Both handles are nulled after closing, so a second close skips both blocks and still
        // returns success.
        if (serialPort != null) {
            serialPort.close();
            serialPort = null;
        }
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = null;
        }
        isOpen = false;
        return PosCallResult.sucResult();
    }

    public PosCallResult sendText(String text){
        // The frame is three header bytes, then the text in the platform default charset, then one
        // trailer byte, hence the length plus 4. For example, "AB" becomes the six bytes 1B 51 41
        // 41 42 0D.
        byte[] data = text.getBytes();
        byte[] code = new byte[data.length+4];
        //<ESC>Q+0x41+DATA+0x0D
        code[0] = 0x1B;
        code[1] = 0x51;
        code[2] = 0x41;
        for (int i = 0; i < data.length; i++) {
            code[i + 3] = data[i];
        }
        code[code.length-1] = 0x0D;
        try {
            outputStream.write(code);
        } catch (IOException e) {
            e.printStackTrace();
            return PosCallResult.failResult("SerialHelper：sendText失败");
        }
        return PosCallResult.sucResult();
    }

    public void setBaudRate(int value){
        this.baudRate = value;
    }

    public void setPort(String value){
        this.port = value;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public String getPort() {
        return port;
    }

    public boolean isOpen() {
        return isOpen;
    }

}
