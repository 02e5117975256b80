/*
 * Request body pairing a token string with a list of PunchWiFiDTO entries, both null until set.
 */
package com.taltevo.rest.techpark.punch.admin;

import java.util.List;

public class AddPunchWifisCommand {
    private String token;

    private List<PunchWiFiDTO> wifis;

    public void setToken(String token) {
        this.token = token;
    }

    public void setWifis(List<PunchWiFiDTO> wifis) {
        this.wifis = wifis;
    }
}
