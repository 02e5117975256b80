/*
 * Describes one named geographic point; description can be set but not read, and distance can be
 * read but not set.
 */
package com.taltevo.rest.techpark.punch;

public class PunchGeoPointDTO {
    private String description;

    /**
     * Latitude and longitude are nullable boxed Doubles, and no range check here keeps them within
     * ±90 and ±180.
     */
    private Double latitude;

    private Double longitude;

    /** The radius around the point, in metres, inside which a punch counts. */
    private Double distance;

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getDistance() {
        return distance;
    }
}
