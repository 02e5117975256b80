/*
 * Holds one ssid string, which is stored and returned unchanged.
 */
package com.taltevo.rest.wifi;

public class WifiSettingDTO {
    private String ssid;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
