package com.taltevo.rest.parking;

public class ParkingCarLocationDTO {
}
