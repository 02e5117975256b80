/*
 * Holds one shared Long constant; interface fields are implicitly public, static and final.
 */
package com.taltevo.rest.parking;

public interface ParkingFlowConstant {
    Long PARKING_RECHARGE_MODULE = 40800L;
}
