/*
 * Carries a single public flag, set once in the constructor, with each vehicle-change notice.
 */
package com.taltevo.android.vendor.modual.park.event;

/**
 * Posted when the user's vehicles have changed; isBindVehicle tells whether one is bound.
 */
public class RefreshVehicleEvent {
    public boolean isBindVehicle;

    public RefreshVehicleEvent(boolean isBindVehicle) {
        this.isBindVehicle = isBindVehicle;
    }
}
