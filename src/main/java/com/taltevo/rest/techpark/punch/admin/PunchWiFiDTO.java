/*
 * Holder for one Wi-Fi entry, an SSID and a MAC address, both kept as strings with no format check
 * in the setters.
 */
package com.taltevo.rest.techpark.punch.admin;

public class PunchWiFiDTO {
    private String ssid;

    private String macAddress;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }
}
