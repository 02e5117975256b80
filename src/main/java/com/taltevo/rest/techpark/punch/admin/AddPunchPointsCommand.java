/*
 * Request body pairing a token string with a list of PunchGeoPointDTO points; both fields start
 * null until their setters run.
 */
package com.taltevo.rest.techpark.punch.admin;

import com.taltevo.rest.techpark.punch.PunchGeoPointDTO;

import java.util.List;

public class AddPunchPointsCommand {
    private String token;

    private List<PunchGeoPointDTO> points;

    public void setToken(String token) {
        this.token = token;
    }

    public void setPoints(List<PunchGeoPointDTO> points) {
        this.points = points;
    }
}
