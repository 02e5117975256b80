/*
 * Stand-in for the itlong Bluetooth door SDK (com.itlong.jiarbleaar), which no public registry
 * serves; its classes keep the shrunk names the app calls them by. a.a_2 is one device to scan
 * for: its unique id and its key value.
 */
package com.itlong.jiarbleaar.a;

public class a_2 {

    private String devUnique;
    private byte[] standardValue;

    public void a(String devUnique) {
        this.devUnique = devUnique;
    }

    public void a(byte[] standardValue) {
        this.standardValue = standardValue;
    }

    public byte[] a() {
        return standardValue;
    }

    public String b() {
        return devUnique;
    }
}
