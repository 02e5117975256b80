package com.taltevo.android.modual.activity.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.ActivityCache;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.rest.activity.ActivityDTO;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Confirms the sign-up for an activity with its fee, and closes once the fee has been paid.
 */
public class ActivityConfirmSignUpActivity extends BaseFragmentActivity {
    private static final String KEY_ACTIVITY_ID = "activityId";

    public static void actionActivity(Context context, Long activityId) {
        Intent intent = new Intent(context, ActivityConfirmSignUpActivity.class);
        intent.putExtra(KEY_ACTIVITY_ID, activityId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_confirm_sign_up);
        ActivityDTO activityDTO = ActivityCache.getByActivityId(this, getIntent().getLongExtra(KEY_ACTIVITY_ID, 0L));
        if (activityDTO != null && activityDTO.getChargePrice() != null) {
            ((TextView) findViewById(R.id.tv_charge_price)).setText(getString(R.string.activity_charge_price, activityDTO.getChargePrice().toPlainString()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        // Status 0 means success, -2 means cancelled and -1 means failed.
        if (event.getStatus() == 0) {
            setResult(RESULT_OK);
            finish();
        } else if (event.getStatus() == -2) {
            new AlertDialog.Builder(this).setMessage("您已取消支付").setPositiveButton("我知道了", null).create().show();
        } else if (event.getStatus() == -1) {
            new AlertDialog.Builder(this).setMessage("支付失败，请重试").setPositiveButton("我知道了", null).create().show();
        }
    }
}
