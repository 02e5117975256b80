/*
 * Holds one address string set once; AddActivityActivity shows it when the event arrives.
 */
package com.taltevo.android.modual.address.model;

/**
 * A place picked by the user, posted on the event bus to the screen that asked for it.
 */
public class Address {
    private String address;

    public Address(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
