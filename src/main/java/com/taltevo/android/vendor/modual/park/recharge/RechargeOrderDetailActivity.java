/*
 * Shows the read-only detail page for one parking recharge order, taken from a JSON string passed
 * in the launch intent. onCreate runs three steps in a fixed order: look up the views, parse the
 * order and fill the page, then attach the click handler. That order matters because loadData
 * writes into the view fields found by initView, and the click handler reads the dto that loadData
 * sets. Each optional value hides its row when it is absent. The recharge type picks the monthly
 * or temporary layout, and the order status picks the notification text and whether the
 * customer-service row is shown.
 */
package com.taltevo.android.vendor.modual.park.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.DeviceUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingRechargeOrderDTO;
import com.taltevo.rest.parking.ParkingRechargeOrderStatus;
import com.taltevo.rest.parking.ParkingRechargeType;
import com.taltevo.rest.payment.PaidTypeStatus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 缴费详情
 */
public class RechargeOrderDetailActivity extends BaseFragmentActivity{
    private TextView mTvOrderStatus;
    private TextView mTvPlateNum;
    private TextView mTvPayType;
    private TextView mTvPayAmount;
    private LinearLayout mPayMonthContainer;
    private LinearLayout mParkingDurationContainer;
    private TextView mTvPayMonth;
    private TextView mTvParkingStartEndTime;
    private TextView mTvParkingDuration;
    private TextView mTvParkingLot;
    private TextView mTvOrderNo;
    private TextView mTvPayTime;
    private TextView mTvPayMethod;
    private TextView mTvPayNotification;
    private TextView mTvPayAmountTitle;
    private TextView mTvPeriodContainer;
    private LinearLayout mCustomServiceContainer;

    /**
     * Parsed order, assigned once in loadData; the customer-service click handler reads its
     * contact later, so it must be set before any click can arrive.
     */
    private ParkingRechargeOrderDTO dto;

    /**
     * Three patterns for three uses: FORMAT for the paid time, DATE_FORMAT for a monthly validity
     * range (date only), and TIME_FORMAT for a temporary parking window (no year).
     */
    private final static SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final static SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    /**
     * "#.##" keeps at most two decimals and drops trailing zeros, so 30.0 prints as "30" and 12.5
     * as "12.5".
     */
    private final static DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    /**
     * The intent extra "json" is the page's only data source, so callers must pass a serialized
     * ParkingRechargeOrderDTO under that exact key, which loadData reads back.
     */
    public static void actionActivity(Context context, String json){
        Intent intent = new Intent(context, RechargeOrderDetailActivity.class);
        intent.putExtra("json", json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because findViewById returns views only
        // from the content already set.
        setContentView(R.layout.activity_recharge_order_detail);

        initView();
        loadData();
        initListener();
    }

    private void initView(){
        mTvPayNotification = (TextView) findViewById(R.id.tv_pay_notification);
        mTvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
        mTvPlateNum = (TextView) findViewById(R.id.tv_plate_num);
        mTvPayType = (TextView) findViewById(R.id.tv_pay_type);
        mTvPayAmountTitle = (TextView) findViewById(R.id.tv_pay_amount_title);
        mTvPayAmount = (TextView) findViewById(R.id.tv_pay_amount);
        mPayMonthContainer = (LinearLayout) findViewById(R.id.pay_month_container);
        mTvPayMonth = (TextView) findViewById(R.id.tv_pay_month);
        mTvPeriodContainer = (TextView) findViewById(R.id.tv_period_container);
        mTvParkingStartEndTime = (TextView) findViewById(R.id.tv_parking_start_end_time);
        mParkingDurationContainer = (LinearLayout) findViewById(R.id.parking_duration_container);
        mTvParkingDuration = (TextView) findViewById(R.id.tv_parking_duration);
        mTvParkingLot = (TextView) findViewById(R.id.tv_parking_lot);
        mTvOrderNo = (TextView) findViewById(R.id.tv_order_no);
        mTvPayTime = (TextView) findViewById(R.id.tv_pay_time);
        mTvPayMethod = (TextView) findViewById(R.id.tv_pay_method);
        mCustomServiceContainer = (LinearLayout) findViewById(R.id.custom_service_container);
    }

    private void loadData(){
        // Every later step in this method and the click handler works from this one parsed object;
        // nothing is fetched again.
        dto = GsonHelper.fromJson(getIntent()
                        .getStringExtra("json"),
                ParkingRechargeOrderDTO.class);

        // The numeric recharge-type code is mapped through fromCode; a null or unrecognised code
        // skips both layouts and leaves the rows as the layout defines them.
        if (dto.getRechargeType() != null){
            ParkingRechargeType type = ParkingRechargeType.fromCode(dto.getRechargeType());
            if (type != null){
                switch (type){
                    // Monthly layout: the month count row shows only when the count exists, the
                    // period row shows a date-only validity range, and the parking-duration row is
                    // always hidden.
                    case MONTHLY:
                        mTvPayAmountTitle.setText("充值金额");
                        if (dto.getMonthCount() != null){
                            mTvPayMonth.setText(String.valueOf(dto.getMonthCount().intValue()));
                            mPayMonthContainer.setVisibility(View.VISIBLE);
                        } else{
                            mPayMonthContainer.setVisibility(View.GONE);
                        }
                        mTvPeriodContainer.setText("充值有效期");
                        // Both ends of the period are required; if either is missing, the whole
                        // start/end row container is hidden, not just its text.
                        if (dto.getStartPeriod()!= null && dto.getEndPeriod() != null){
                            mTvParkingStartEndTime.setText(DATE_FORMAT.format(dto.getStartPeriod()) + "至" + DATE_FORMAT.format(dto.getEndPeriod()));
                        } else {
                            findViewById(R.id.parking_start_end_time_container).setVisibility(View.GONE);
                        }
                        mParkingDurationContainer.setVisibility(View.GONE);
                        break;
                    // Temporary layout: the month row is hidden, the period row shows an
                    // hour-and-minute window without the year, and the duration row shows when
                    // parkingTime is present.
                    case TEMPORARY:
                        mTvPayAmountTitle.setText("缴费金额");
                        mPayMonthContainer.setVisibility(View.GONE);
                        mTvPeriodContainer.setText("停车时段");
                        if (dto.getStartPeriod()!= null && dto.getEndPeriod() != null){
                            mTvParkingStartEndTime.setText(TIME_FORMAT.format(dto.getStartPeriod()) + "至" + TIME_FORMAT.format(dto.getEndPeriod()));
                            mTvParkingStartEndTime.setVisibility(View.VISIBLE);
                        } else {
                            findViewById(R.id.parking_start_end_time_container).setVisibility(View.GONE);
                        }
                        if (dto.getParkingTime() != null){
                            // parkingTime is shown as given, followed by the minutes unit, so a
                            // value of 90 reads as 90 minutes, not 1.5 hours.
                            mTvParkingDuration.setText(dto.getParkingTime() + "分钟");
                            mParkingDurationContainer.setVisibility(View.VISIBLE);
                        } else{
                            mParkingDurationContainer.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }

        // The status label always comes from the enum description. REFUNDED and FAILED show a
        // notification and show the customer-service row only when a contact exists. RECHARGED and
        // PAID hide both.
        if (dto.getStatus() != null){
            ParkingRechargeOrderStatus status = ParkingRechargeOrderStatus.fromCode(dto.getStatus());
            if (status != null){
                mTvOrderStatus.setText(status.getDescription());
                switch (status){
                    case REFUNDED:
                        //退款
                        mTvPayNotification.setText("订单已退款，请注意接收到账通知");
                        mTvPayNotification.setVisibility(View.VISIBLE);
                        // The contact check decides whether the call row is visible, so the row's
                        // click handler is reachable only when there is a non-empty number to
                        // dial.
                        if (!Utils.isNullString(dto.getContact())){
                            mCustomServiceContainer.setVisibility(View.VISIBLE);
                        } else {
                            mCustomServiceContainer.setVisibility(View.GONE);
                        }

                        break;
                    case FAILED:
                        //失败
                        mTvPayNotification.setText("抱歉，订单出现异常，请联系客服");
                        mTvPayNotification.setVisibility(View.VISIBLE);
                        if (!Utils.isNullString(dto.getContact())){
                            mCustomServiceContainer.setVisibility(View.VISIBLE);
                        } else {
                            mCustomServiceContainer.setVisibility(View.GONE);
                        }
                        break;
                    case RECHARGED:
                    case PAID:
                        mTvPayNotification.setVisibility(View.GONE);
                        mCustomServiceContainer.setVisibility(View.GONE);
                        //充值，支付完成
                        break;
                }
            }
        }

        if (!Utils.isNullString(dto.getPlateNumber())) {
            mTvPlateNum.setText(dto.getPlateNumber());
        } else {
            findViewById(R.id.plate_num_container).setVisibility(View.GONE);
        }

        // The same recharge-type code is decoded a second time here, only for the pay-type label;
        // a null or unknown code hides that row.
        if (dto.getRechargeType() != null){
            ParkingRechargeType status1 = ParkingRechargeType.fromCode(dto.getRechargeType());
            if (status1 != null){
                mTvPayType.setText(status1.getDescribe());
            }else {
                findViewById(R.id.pay_type_container).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.pay_type_container).setVisibility(View.GONE);
        }

        // Price goes through DECIMAL_FORMAT before the currency unit is appended, so 30.0 becomes
        // "30元".
        if (dto.getPrice() != null){
            mTvPayAmount.setText(DECIMAL_FORMAT.format(dto.getPrice()) + "元");
        } else{
            findViewById(R.id.pay_amount_container).setVisibility(View.GONE);
        }
        if (!Utils.isNullString(dto.getParkingLotName())) {
            mTvParkingLot.setText(dto.getParkingLotName());
        } else {
            findViewById(R.id.parking_lot_container).setVisibility(View.GONE);
        }
        // The order number is shown through toString, without any formatting.
        if (dto.getOrderNo() != null){
            mTvOrderNo.setText(dto.getOrderNo().toString());
        } else{
            findViewById(R.id.order_no_container).setVisibility(View.GONE);
        }
        if (dto.getPaidTime() != null){
            mTvPayTime.setText(FORMAT.format(dto.getPaidTime()));
        } else{
            findViewById(R.id.pay_time_container).setVisibility(View.GONE);
        }
        // Only WECHATPAY and ALIPAY write a label; any other known code leaves the text untouched,
        // and a null code hides the row.
        if (dto.getPaidType() != null){
            PaidTypeStatus typeStatus = PaidTypeStatus.fromCode(dto.getPaidType());
            if (typeStatus != null){
                switch (typeStatus){
                    case WECHATPAY:
                        mTvPayMethod.setText("微信");
                        break;
                    case ALIPAY:
                        mTvPayMethod.setText("支付宝");
                        break;
                }
            }
        } else{
            findViewById(R.id.pay_method_container).setVisibility(View.GONE);
        }


    }

    /**
     * Must run after loadData, because the handler passes dto's contact to DeviceUtils.call when
     * the customer-service row is tapped.
     */
    private void initListener(){
        mCustomServiceContainer.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                DeviceUtils.call(RechargeOrderDetailActivity.this, dto.getContact());
            }
        });
    }

}
