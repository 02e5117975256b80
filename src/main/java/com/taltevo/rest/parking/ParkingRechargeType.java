/*
 * Recharge kinds MONTHLY (1) and TEMPORARY (2), each with a fixed description, matching
 * ParkingRechargeOrderDTO.rechargeType.
 */
package com.taltevo.rest.parking;

public enum ParkingRechargeType {
    /**
     * The description strings are constant literals exposed through getDescribe.
     */
    MONTHLY((byte) 1, "月卡充值"), TEMPORARY((byte) 2, "临时车缴费");

    private byte code;
    private String describe;

    ParkingRechargeType(byte code, String describe) {
        this.code = code;
        this.describe = describe;
    }

    public byte getCode() {
        return code;
    }

    public String getDescribe() {
        return describe;
    }

    /**
     * Returns null for null or unknown codes; for example, (byte) 2 gives TEMPORARY and (byte) 0
     * gives null.
     */
    public static ParkingRechargeType fromCode(Byte code) {
        if (code != null) {
            for (ParkingRechargeType v : ParkingRechargeType.values()) {
                if (v.code == code.byteValue()) {
                    return v;
                }
            }
        }
        return null;
    }
}
