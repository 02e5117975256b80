package com.taltevo.android.vendor.modual.park.tempcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.pay.PaymentNotifyEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pays the parking fee of a plate without a monthly card; a successful payment opens the result
 * screen.
 */
public class TempCardRechargeActivity extends BaseFragmentActivity {

    private long mParkingLotId;

    public static void actionActivity(Context context, Long parkingLotId, String plateNumber, String tempFeeDiscount, Byte tempFeeDiscountFlag) {
        Intent intent = new Intent(context, TempCardRechargeActivity.class);
        intent.putExtra("parkingLotId", parkingLotId);
        intent.putExtra("plateNumber", plateNumber);
        intent.putExtra("tempFeeDiscount", tempFeeDiscount);
        intent.putExtra("tempFeeDiscountFlag", tempFeeDiscountFlag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temp_card_recharge);
        mParkingLotId = getIntent().getLongExtra("parkingLotId", 0L);
        ((TextView) findViewById(R.id.tv_plate_number)).setText(getIntent().getStringExtra("plateNumber"));
        ((TextView) findViewById(R.id.tv_discount)).setText(getIntent().getStringExtra("tempFeeDiscount"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        // Status 0 means success, -2 means cancelled and -1 means failed.
        if (event.getStatus() == 0) {
            Long orderId = null;
            try {
                orderId = Long.valueOf(event.getOrderNo());
            } catch (NumberFormatException e) {
                // An order number that is not numeric leaves the result screen without one.
            }
            TempCardRechargeResultActivity.actionActivity(this, mParkingLotId, orderId);
            finish();
        } else if (event.getStatus() == -2) {
            new AlertDialog.Builder(this).setMessage("您已取消支付").setPositiveButton("我知道了", null).create().show();
        } else if (event.getStatus() == -1) {
            new AlertDialog.Builder(this).setMessage("支付失败，请重试").setPositiveButton("我知道了", null).create().show();
        }
    }
}
