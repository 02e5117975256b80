/*
 * Listens on the event bus for the outcome of a payment and reacts on the main thread: success
 * closes the hosting activity, and a cancellation or a failure shows a one-button dialog that
 * leaves the screen open so the user can try again.
 */
package com.taltevo.android.modual.bill;

import android.support.v7.app.AlertDialog;

import com.taltevo.android.base.EventBusFragment;
import com.taltevo.android.pay.PaymentNotifyEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Takes the amount of a bill to pay; its screen closes once the payment has gone through.
 */
public class EnterPayAmountFragment extends EventBusFragment {

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        // Once the screen is finishing, the event is ignored.
        if (isFinishing()) {
            return;
        }
        // Status 0 means success, -2 means cancelled and -1 means failed.
        if (event.getStatus() == 0) {
            getActivity().finish();
        } else if (event.getStatus() == -2) {
            new AlertDialog.Builder(getActivity()).setMessage("您已取消支付").setPositiveButton("我知道了", null).create().show();
        } else if (event.getStatus() == -1) {
            new AlertDialog.Builder(getActivity()).setMessage("支付失败，请重试").setPositiveButton("我知道了", null).create().show();
        }
    }
}
