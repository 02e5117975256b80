/*
 * Temporary parking fee quote: the plate and an exact BigDecimal price, both nullable.
 */
package com.taltevo.rest.parking;

import java.math.BigDecimal;

public class ParkingTempFeeDTO {
    private String plateNumber;
    private BigDecimal price;

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
