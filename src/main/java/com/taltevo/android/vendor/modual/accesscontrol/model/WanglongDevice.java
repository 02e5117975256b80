/*
 * Describes one Bluetooth controller the user has a key for, and turns its allowed floors into the
 * 8-byte floor mask the controller reads. The floor list is filled through the live list getFloors
 * returns, and getStandardValue reads it again on each call.
 */
package com.taltevo.android.vendor.modual.accesscontrol.model;

import com.taltevo.rest.aclink.FloorDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * A Bluetooth door or lift controller the user holds a key for: its unique id and type, the user's
 * key on it and the floors the key may call.
 */
public class WanglongDevice {
    private String userId;
    private String deviceName;
    private String devUnique;
    private String devType;
    private String keyU;
    /**
     * Starts as an empty list; getFloors hands out this same list, so additions by callers change
     * the next mask.
     */
    private List<FloorDTO> floors = new ArrayList<>();

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDevUnique() {
        return devUnique;
    }

    public void setDevUnique(String devUnique) {
        this.devUnique = devUnique;
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getKeyU() {
        return keyU;
    }

    public void setKeyU(String keyU) {
        this.keyU = keyU;
    }

    public List<FloorDTO> getFloors() {
        return floors;
    }

    /**
     * The floors the key may call as the controller reads them: one bit a floor, floor 1 the
     * lowest bit of the first byte (floors 1 to 64). A floor that is not a number in that range
     * is left out.
     */
    public byte[] getStandardValue() {
        byte[] value = new byte[8];
        for (FloorDTO floor : floors) {
            try {
                // A null floor, a null floor text or text that is not an integer throws here and
                // is skipped by the catch below.
                int n = Integer.parseInt(floor.getFloor().trim());
                if (n >= 1 && n <= 64) {
                    // Floor n sets bit (n-1)%8 of byte (n-1)/8: floor 10 gives 9/8 = 1 and 9%8 =
                    // 1, so value[1] |= 0x02; floor 64 sets the top bit of value[7].
                    value[(n - 1) / 8] |= (byte) (1 << ((n - 1) % 8));
                }
            } catch (RuntimeException e) {
                // not a floor number
            }
        }
        return value;
    }
}
