/*
 * Holds only a package name string, which may be null.
 */
package com.taltevo.rest.rentalv2;

public class SitePricePackageDTO {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
