/*
 * Holds one car count as a boxed Integer, so it may be null.
 */
package com.taltevo.rest.parking;

public class GetParkingCarNumsResponse {
    private Integer carNum;

    public Integer getCarNum() {
        return carNum;
    }

    public void setCarNum(Integer carNum) {
        this.carNum = carNum;
    }
}
