/*
 * One floor of a door group. The floor value is a String, not a number, and floorName holds its
 * display name.
 */
package com.taltevo.rest.aclink;

public class FloorDTO {
    private String floor;

    private String floorName;

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }
}
