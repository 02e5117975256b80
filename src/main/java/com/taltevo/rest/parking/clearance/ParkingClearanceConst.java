/*
 * Shares one module id constant for parking clearance code.
 */
package com.taltevo.rest.parking.clearance;

public interface ParkingClearanceConst {
    long MODULE_ID = 40810L;
}
