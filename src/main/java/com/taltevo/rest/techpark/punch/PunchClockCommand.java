/*
 * Submits one punch for an enterprise with a punch type, an identification string, and location
 * evidence in the form of a Wi-Fi MAC and latitude/longitude.
 */
package com.taltevo.rest.techpark.punch;

public class PunchClockCommand {
    private Long enterpriseId;

    private Byte punchType;

    private String identification;

    private String wifiMac;

    /**
     * Boxed Doubles, so either coordinate can be left null.
     */
    private Double latitude;

    private Double longitude;

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setPunchType(Byte punchType) {
        this.punchType = punchType;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }
}
