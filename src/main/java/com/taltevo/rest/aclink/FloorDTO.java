package com.taltevo.rest.aclink;

public class FloorDTO {
    private String floor;

    private String floorName;

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }
}
