package com.taltevo.rest.techpark.punch;

public class PunchGeoPointDTO {
}
