/*
 * Holds one lease building's name and address, readable through getters but with no setters.
 */
package com.taltevo.rest.techpark.expansion;

public class LeaseBuildingDTO {
    private String name;

    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
