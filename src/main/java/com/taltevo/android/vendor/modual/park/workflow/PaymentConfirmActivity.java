/*
 * Keeps the parking lot id from its launch intent and reacts to payment results that arrive as
 * events on the main thread. On success it opens the card recharge result screen for the apply
 * process, passing the lot and the order id parsed from the event. On cancel or failure it only
 * shows a dialog and keeps this screen open. The static instance field points at the live screen
 * so that another screen can call finishActivityForResult on it.
 */
package com.taltevo.android.vendor.modual.park.workflow;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.vendor.modual.park.recharge.CardRechargeResultActivity;
import com.taltevo.android.vendor.modual.park.recharge.CardRechargeSuccessFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Confirms the payment that ends a monthly card application. The result screen closes it through
 * instance once the user leaves the result.
 */
public class PaymentConfirmActivity extends BaseFragmentActivity {

    /**
     * The screen while it is open, null otherwise.
     */
    public static PaymentConfirmActivity instance;

    private long mParkingLotId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else in onCreate, so the field points at this screen for its whole
        // life.
        instance = this;
        // A missing extra gives 0, which is then passed on unchanged to the result screen.
        mParkingLotId = getIntent().getLongExtra("parkingLotId", 0L);
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only while it still points at this screen, so a newer instance
        // created before this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public void finishActivityForResult() {
        // RESULT_OK is set before finish so that the screen which started this one for a result
        // sees success.
        setResult(RESULT_OK);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        // Status 0 means success, -2 means cancelled and -1 means failed.
        if (event.getStatus() == 0) {
            Long orderId = null;
            try {
                // Long.valueOf also throws NumberFormatException on a null order number, so the
                // catch covers that case too.
                orderId = Long.valueOf(event.getOrderNo());
            } catch (NumberFormatException e) {
                // An order number that is not numeric leaves the result screen without one.
            }
            // orderId is still null here when the parse failed.
            CardRechargeResultActivity.actionActivity(this, CardRechargeSuccessFragment.TYPE_APPLY_PROCESS, mParkingLotId, orderId);
        } else if (event.getStatus() == -2) {
            new AlertDialog.Builder(this).setMessage("您已取消支付").setPositiveButton("我知道了", null).create().show();
        } else if (event.getStatus() == -1) {
            // Any status other than 0, -2 or -1 gets no reaction at all.
            new AlertDialog.Builder(this).setMessage("支付失败，请重试").setPositiveButton("我知道了", null).create().show();
        }
    }
}
