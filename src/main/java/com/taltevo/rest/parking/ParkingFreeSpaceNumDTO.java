/*
 * Carries one nullable Integer count of free spaces; it stays null until it is set.
 */
package com.taltevo.rest.parking;

public class ParkingFreeSpaceNumDTO {
    private Integer freeSpaceNum;

    public Integer getFreeSpaceNum() {
        return freeSpaceNum;
    }

    public void setFreeSpaceNum(Integer freeSpaceNum) {
        this.freeSpaceNum = freeSpaceNum;
    }
}
