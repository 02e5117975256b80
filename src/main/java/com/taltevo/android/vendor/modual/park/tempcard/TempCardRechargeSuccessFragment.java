/*
 * Fragment that shows a successful temporary card recharge. newInstance stores the order as a JSON
 * string in the arguments; initData parses it back into a ParkingRechargeOrderDTO. It then fills
 * the tips, plate number and paid amount views. The back button finishes the host activity.
 */
package com.taltevo.android.vendor.modual.park.tempcard;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingRechargeOrderDTO;

import java.text.DecimalFormat;

public class TempCardRechargeSuccessFragment extends BaseFragment {

    private static final String TAG = TempCardRechargeSuccessFragment.class.getSimpleName();
    /**
     * Shows at most two decimal places and no trailing zeros. For example, a price of 8 prints as
     * "8" and 12.50 prints as "12.5".
     */
    private static DecimalFormat format = new DecimalFormat("#.##");

    private TextView mTvTips;
    private TextView mTvPlateNumber;
    private TextView mTvPayAmount;
    private Button mBtnBack;

    private ParkingRechargeOrderDTO parkingRechargeOrderDTO;

    /**
     * data is expected to be a ParkingRechargeOrderDTO serialised with GsonHelper, as the result
     * activity does.
     */
    public static TempCardRechargeSuccessFragment newInstance(String data) {
        TempCardRechargeSuccessFragment temp = new TempCardRechargeSuccessFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        temp.setArguments(bundle);
        return temp;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_temp_card_recharge_success, container, false);
        initView(view);
        initListener();
        // Views must be bound in initView before initData writes to them.
        initData();
        return view;
    }

    /**初始化界面*/
    private void initView(View contentView) {
        mTvTips = (TextView) contentView.findViewById(R.id.tv_tips);
        mTvPlateNumber = (TextView) contentView.findViewById(R.id.tv_plate_number);
        mTvPayAmount = (TextView) contentView.findViewById(R.id.tv_pay_amount);
        mBtnBack = (Button) contentView.findViewById(R.id.btn_back);
    }

    /**初始化监听*/
    private void initListener() {
        mBtnBack.setOnClickListener(mMildClickListener);
    }

    /**初始化数据*/
    private void initData() {
        String data = getArguments().getString("data");
        // Rebuilds the order from the JSON argument on every view creation, so the view is
        // restored after the fragment is recreated.
        parkingRechargeOrderDTO = GsonHelper.fromJson(data,ParkingRechargeOrderDTO.class);
        // The delay time is substituted into the hint resource, and the result is parsed as HTML
        // so any markup in that resource is rendered.
        mTvTips.setText(Html.fromHtml(getString(R.string.temp_card_recharge_success_hint,parkingRechargeOrderDTO.getDelayTime())));
        // An empty or missing plate number leaves the layout's default text unchanged.
        if (!Utils.isNullString(parkingRechargeOrderDTO.getPlateNumber())){
            mTvPlateNumber.setText(parkingRechargeOrderDTO.getPlateNumber());
        }
        if (parkingRechargeOrderDTO.getPrice()!=null){
            // The formatted price gets a currency suffix. A null price leaves the amount view
            // unchanged.
            mTvPayAmount.setText(format.format(parkingRechargeOrderDTO.getPrice()) + "元");
        }
    }

    /**
     * Field initialisers run at construction, so this listener already exists when initListener
     * attaches it in onCreateView.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    getActivity().finish();
                    break;
            }
        }
    };
}
