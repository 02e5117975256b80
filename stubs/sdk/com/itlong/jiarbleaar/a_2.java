/*
 * Stand-in for the itlong Bluetooth door SDK (com.itlong.jiarbleaar), which no public registry
 * serves; its classes keep the shrunk names the app calls them by. a_2 is the SDK manager: scan
 * for doors, stop scanning, open a door (or call a lift).
 */
package com.itlong.jiarbleaar;

import java.util.ArrayList;

public interface a_2 {

    /**
     * Scans for the listed devices; each device found is reported with onSuccess as JSON with
     * devUnique and devType.
     */
    void a(int seconds, int rssi, ArrayList<com.itlong.jiarbleaar.a.a_2> devices, b_2 callback);

    /**
     * Stops scanning.
     */
    void a(b_2 callback);

    /**
     * Opens the door (cmdType "1") or calls the lift.
     */
    void a(String devUnique, String devType, String keyU, String cmdType, byte[] standardValue, b_2 callback);
}
