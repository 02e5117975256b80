/*
 * Sends a LockParkingCarCommand to "/parking/lockParkingCar"; no response class is named for the
 * answer, and nothing else is overridden.
 */
package com.taltevo.android.rest.techpark.park;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.parking.LockParkingCarCommand;

public class LockParkingCarRequest extends RestRequestBase {

    public LockParkingCarRequest(Context context, LockParkingCarCommand cmd) {
        super(context, cmd);

        setApi("/parking/lockParkingCar");
    }
}
