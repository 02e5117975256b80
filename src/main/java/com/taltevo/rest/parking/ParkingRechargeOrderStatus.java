/*
 * Order states PAID (1), RECHARGED (2), FAILED (3) and REFUNDED (4), each paired with a fixed
 * display description.
 */
package com.taltevo.rest.parking;

public enum ParkingRechargeOrderStatus {
    /**
     * Each description is a constant literal that getDescription returns unchanged.
     */
    PAID((byte) 1, "已支付"), RECHARGED((byte) 2, "充值成功"), FAILED((byte) 3, "充值失败"), REFUNDED((byte) 4, "已退款");

    private byte code;
    private String description;

    ParkingRechargeOrderStatus(byte code, String description) {
        this.code = code;
        this.description = description;
    }

    public byte getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Linear search over values(); for example, (byte) 3 gives FAILED, while null or (byte) 5
     * gives null.
     */
    public static ParkingRechargeOrderStatus fromCode(Byte code) {
        if (code != null) {
            for (ParkingRechargeOrderStatus v : ParkingRechargeOrderStatus.values()) {
                if (v.code == code.byteValue()) {
                    return v;
                }
            }
        }
        return null;
    }
}
