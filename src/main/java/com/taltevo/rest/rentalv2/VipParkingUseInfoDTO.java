/*
 * Records one VIP parking use: the parking lot, the plate, the owner's name, phone and enterprise,
 * and a price as text. All fields are set independently, and nothing here checks them.
 */
package com.taltevo.rest.rentalv2;

public class VipParkingUseInfoDTO {
    /**
     * parkingLotId and parkingLotName are stored separately, and nothing here keeps the name
     * matched to the id.
     */
    private Long parkingLotId;
    private String parkingLotName;
    private String plateNumber;
    private String plateOwnerName;
    /**
     * plateOwnerPhone is free text, and no format is enforced.
     */
    private String plateOwnerPhone;
    private String plateOwnerEnterpriseName;
    /**
     * priceStr is a String rather than a BigDecimal, so it carries the price as text and must be
     * parsed before any arithmetic.
     */
    private String priceStr;

    public Long getParkingLotId() {
        return parkingLotId;
    }

    public void setParkingLotId(Long parkingLotId) {
        this.parkingLotId = parkingLotId;
    }

    public String getParkingLotName() {
        return parkingLotName;
    }

    public void setParkingLotName(String parkingLotName) {
        this.parkingLotName = parkingLotName;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getPlateOwnerName() {
        return plateOwnerName;
    }

    public void setPlateOwnerName(String plateOwnerName) {
        this.plateOwnerName = plateOwnerName;
    }

    public String getPlateOwnerPhone() {
        return plateOwnerPhone;
    }

    public void setPlateOwnerPhone(String plateOwnerPhone) {
        this.plateOwnerPhone = plateOwnerPhone;
    }

    public String getPlateOwnerEnterpriseName() {
        return plateOwnerEnterpriseName;
    }

    public void setPlateOwnerEnterpriseName(String plateOwnerEnterpriseName) {
        this.plateOwnerEnterpriseName = plateOwnerEnterpriseName;
    }

    public String getPriceStr() {
        return priceStr;
    }

    public void setPriceStr(String priceStr) {
        this.priceStr = priceStr;
    }
}
