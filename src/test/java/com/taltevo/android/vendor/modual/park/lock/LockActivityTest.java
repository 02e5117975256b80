/*
 * Tests of the lock screen reached from the parking screen. For a plate the stub has in the lot,
 * submitting locks the car: a success dialog shows and the stub's lock record turns to status 1.
 * For a plate not in the lot, a dialog refuses and the parking screen stays in front.
 */
package com.taltevo.android.vendor.modual.park.lock;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.taltevo.android.AppTestRunner;
import com.taltevo.android.R;
import com.taltevo.android.vendor.modual.park.LoggedOn;
import com.taltevo.android.vendor.modual.park.ParkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class LockActivityTest {

    @Test
    public void aVerifiedCarInTheLotIsLockedAtTheStub() throws Exception {
        LoggedOn app = LoggedOn.start();
        ParkActivity park = app.open("parking/query", ParkActivity.class);
        app.shows("锁车|解锁");
        ((EditText) park.findViewById(R.id.et_car_no)).setText("12345");
        app.tap("锁车|解锁");
        LockActivity lock = app.front(LockActivity.class);
        app.shows("京A12345");
        lock.findViewById(R.id.btn_submit).performClick();
        // dialogMessage waits until a dialog shows text, since the lock request answers after the
        // click.
        assertEquals("恭喜，锁车成功，离场前请解锁车辆", app.dialogMessage());
        // The stub's first lock record reads 1 after the submit.
        assertEquals(1, app.stub.records("parkingCarLocks").get(0).getAsJsonObject().get("lockStatus").getAsInt());
    }

    @Test
    public void aCarThatIsNotInTheLotCannotBeLocked() throws Exception {
        LoggedOn app = LoggedOn.start();
        ParkActivity park = app.open("parking/query", ParkActivity.class);
        app.shows("锁车|解锁");
        ((EditText) park.findViewById(R.id.et_car_no)).setText("99999");
        app.tap("锁车|解锁");
        // For a car not in the lot the refusal comes on the parking screen, and no lock screen
        // opens.
        assertEquals("该车当前不在场，无法进行锁车/解锁操作", app.dialogMessage());
        assertEquals(ParkActivity.class, app.screens.front().getClass());
    }
}
