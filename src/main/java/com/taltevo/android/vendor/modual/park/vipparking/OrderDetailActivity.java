/*
 * Shows the order id passed as "orderId", written as 0 when absent, and reacts to payment events
 * from the EventBus. Success marks the order as paid and posts RefreshVIPOrderEvent, which
 * VIPReserveFragment listens for to reload. Cancel and failure each show a dialog.
 */
package com.taltevo.android.vendor.modual.park.vipparking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.vendor.modual.park.event.RefreshVIPOrderEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One VIP parking order. Once it is paid, it shows so and the order lists reload.
 */
public class OrderDetailActivity extends BaseFragmentActivity {

    private TextView mTvOrderStatus;

    /**
     * The bill id is stored under "orderId", the key onCreate reads.
     */
    public static void actionActivity(Context context, Long rentalBillId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderId", rentalBillId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ((TextView) findViewById(R.id.tv_order_id)).setText(String.valueOf(getIntent().getLongExtra("orderId", 0L)));
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
    }

    /**
     * Unlike the temporary-fee screen, no order id is checked here, so any payment event this
     * screen receives updates it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        // Status 0 means success, -2 means cancelled and -1 means failed.
        if (event.getStatus() == 0) {
            mTvOrderStatus.setText(R.string.order_paid);
            EventBus.getDefault().post(new RefreshVIPOrderEvent());
        } else if (event.getStatus() == -2) {
            new AlertDialog.Builder(this).setMessage("您已取消支付").setPositiveButton("我知道了", null).create().show();
        } else if (event.getStatus() == -1) {
            new AlertDialog.Builder(this).setMessage("支付失败，请重试").setPositiveButton("我知道了", null).create().show();
        }
    }
}
