/*
 * On creation it requests the temporary fee for the plate at the lot and shows it. The pay button
 * turns that fee into an order request, and the order response goes to ZlPayManager to start
 * payment. One handler serves every request, and onComplete tells responses apart by their class.
 * A V2 order response goes to the pay manager as it is, while a CommonOrderDTO response is first
 * copied field by field into a ZlPayOrderInfoDTO. The order id stored at order time gates the
 * payment event, which on success opens the result screen for that order.
 */
package com.taltevo.android.vendor.modual.park.tempcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.CommonOrderDTO;
import com.taltevo.rest.parking.CreateParkingRechargeOrderRestResponse;
import com.taltevo.rest.parking.CreateParkingRechargeOrderV2RestResponse;
import com.taltevo.rest.parking.GetParkingTempFeeRestResponse;
import com.taltevo.rest.parking.ParkingTempFeeDTO;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pays the parking fee of a plate without a monthly card: the fee the lot asks now becomes an order
 * that goes to payment, and a successful payment opens the result screen.
 */
public class TempCardRechargeActivity extends BaseFragmentActivity {

    /**
     * Prints at most two decimals and drops trailing zeros: 12.5 prints as "12.5", 12.00 as "12"
     * and 3.456 as "3.46".
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("0.##");

    /**
     * Read with a default of 0 when the extra is absent.
     */
    private long mParkingLotId;
    private String mPlateNumber;
    /**
     * Null until the fee response arrives; the pay button does nothing while it, or its price, is
     * null.
     */
    private ParkingTempFeeDTO mTempFee;
    /**
     * Set only when an order response arrives, so a payment event that comes earlier is ignored.
     */
    private Long mOrderId;
    private TextView mTvPrice;

    /**
     * The lot id is read back in onCreate with getLongExtra.
     */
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
        mPlateNumber = getIntent().getStringExtra("plateNumber");
        ((TextView) findViewById(R.id.tv_plate_number)).setText(mPlateNumber);
        ((TextView) findViewById(R.id.tv_discount)).setText(getIntent().getStringExtra("tempFeeDiscount"));
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        findViewById(R.id.btn_pay).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // A tap before the fee has loaded, or with a fee that has no price, sends nothing.
                if (mTempFee != null && mTempFee.getPrice() != null) {
                    mHandler.createParkingTempFeeOrder(mParkingLotId, mPlateNumber, mTempFee.getPrice());
                }
            }
        });
        mHandler.getParkingTempFee(mParkingLotId, mPlateNumber);
    }

    /**
     * Built as a field initializer with the activity as its argument, so it already exists when
     * onCreate requests the fee.
     */
    private ParkHandler mHandler = new ParkHandler(this) {

        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
        }

        @Override
        public void progressShow() {
        }

        @Override
        public void progressHide() {
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            return false;
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            // This one handler receives the fee response and both kinds of order response, so the
            // class of the response picks the branch.
            if (response instanceof GetParkingTempFeeRestResponse) {
                mTempFee = ((GetParkingTempFeeRestResponse) response).getResponse();
                if (mTempFee != null && mTempFee.getPrice() != null) {
                    // For example, a price of 12.5 shows as "12.5" followed by a fixed suffix.
                    mTvPrice.setText(FORMAT.format(mTempFee.getPrice()) + "元");
                }
            } else if (response instanceof CreateParkingRechargeOrderV2RestResponse) {
                if (((CreateParkingRechargeOrderV2RestResponse) response).getResponse() != null) {
                    mOrderId = ((CreateParkingRechargeOrderV2RestResponse) response).getResponse().getOrderId();
                    ZlPayManager.getInstance().pay(TempCardRechargeActivity.this, ((CreateParkingRechargeOrderV2RestResponse) response).getResponse());
                }
            } else if (response instanceof CreateParkingRechargeOrderRestResponse) {
                CommonOrderDTO order = ((CreateParkingRechargeOrderRestResponse) response).getResponse();
                if (order != null) {
                    // Parses the order number string into the Long that later payment events are
                    // checked against.
                    mOrderId = Long.valueOf(order.getOrderNo());
                    ZlPayOrderInfoDTO info = new ZlPayOrderInfoDTO();
                    info.orderType = order.getOrderType();
                    info.subject = order.getSubject();
                    info.body = order.getBody();
                    // The total fee is passed to the pay manager as text.
                    info.totalFee = String.valueOf(order.getTotalFee());
                    info.orderNo = order.getOrderNo();
                    info.signature = order.getSignature();
                    info.appKey = order.getAppKey();
                    info.timestamp = order.getTimestamp();
                    info.randomNum = order.getRandomNum();
                    ZlPayManager.getInstance().pay(TempCardRechargeActivity.this, info);
                }
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        // Only the payment of this screen's order counts. Status 0 means success, -2 means
        // cancelled and -1 means failed.
        if (mOrderId == null) {
            return;
        }
        // On success the result screen gets the lot and order id, and this screen finishes so Back
        // does not return to a form that has already been paid. Statuses other than the three
        // listed do nothing.
        if (event.getStatus() == 0) {
            TempCardRechargeResultActivity.actionActivity(this, mParkingLotId, mOrderId);
            finish();
        } else if (event.getStatus() == -2) {
            new AlertDialog.Builder(this).setMessage("您已取消支付").setPositiveButton("我知道了", null).create().show();
        } else if (event.getStatus() == -1) {
            new AlertDialog.Builder(this).setMessage("支付失败，请重试").setPositiveButton("我知道了", null).create().show();
        }
    }
}
