/*
 * Shows the result screen after a parking payment, filling it from a ParkingRechargeOrderDTO
 * passed as JSON in the fragment arguments. newInstance stores a mode and the JSON, and onCreate
 * reads them back. onCreateView then inflates the layout and binds views, the back listener and
 * the data, in that order, since initData writes into the bound views. The mode decides where the
 * owner name comes from and whether the header tip changes. Both modes show the plate, the amount
 * and, when present, the validity end date, and the back button closes the host activity.
 */
package com.taltevo.android.vendor.modual.park.recharge;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.taltevo.android.vendor.modual.park.workflow.PaymentConfirmActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingRechargeOrderDTO;
import com.taltevo.rest.user.UserInfo;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CardRechargeSuccessFragment extends BaseFragment {
    private final String TAG = CardRechargeSuccessFragment.class.getSimpleName();

    /**
     * Mode values passed to newInstance. The switch in initData matches only these two, so any
     * other value, including the default 0 when the argument is missing, leaves the screen
     * unfilled.
     */
    public static final int TYPE_CARD_RECHARGE = 0x01;
    public static final int TYPE_APPLY_PROCESS = 0x02;

    /**
     * Formats the validity end date as year, month and day with Chinese unit characters, and is
     * shared by all instances.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    /**
     * Prints amounts with at most two decimals and no trailing zeros: 100.0 becomes "100" and 99.5
     * stays "99.5".
     */
    private static DecimalFormat format = new DecimalFormat("#.##");

    private int mType;
    private String mJson;
    private ParkingRechargeOrderDTO mParkingRechargeOrderDTO;

    private TextView mTvTips;
    private TextView mTvOwnerName;
    private TextView mTvPlateNumber;
    private TextView mTvCardRechargeAmount;
    private TableRow mPeriodTableRow;
    private TextView mTvValidityPeriod;
    private TextView mBtnBack;

    /**
     * Stores the mode and the order JSON as arguments, so they come back through parseArguments
     * even after the fragment is recreated.
     */
    public static CardRechargeSuccessFragment newInstance(int type, String json) {
        CardRechargeSuccessFragment fragment = new CardRechargeSuccessFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("json", json);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here makes mType and mJson ready before onCreateView runs
        // initData.
        parseArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_card_recharge_success, container, false);

        initView(view);
        initListener();
        initData();

        return view;
    }

    private void initView(View view){
        mTvTips = (TextView) view.findViewById(R.id.tv_tips);
        mTvOwnerName = (TextView) view.findViewById(R.id.tv_owner_name);
        mTvPlateNumber = (TextView) view.findViewById(R.id.tv_plate_number);
        mTvCardRechargeAmount = (TextView) view.findViewById(R.id.tv_card_recharge_amount);

        mPeriodTableRow = (TableRow) view.findViewById(R.id.tr_validity_period);
        mTvValidityPeriod = (TextView) view.findViewById(R.id.tv_validity_period);

        mBtnBack = (TextView) view.findViewById(R.id.btn_back);
    }

    private void parseArguments() {
        Bundle args = getArguments();
        if (null != args) {
            // A missing "type" key yields 0, which matches neither mode constant.
            mType = args.getInt("type", 0);
            mJson = args.getString("json");
        }
    }

    private void initListener(){
        mBtnBack.setOnClickListener(mMildClickListener);
    }

    private void initData(){
        switch (mType){
            case TYPE_CARD_RECHARGE:
                // A JSON string that does not parse gives null here, and the screen then keeps its
                // layout defaults.
                mParkingRechargeOrderDTO = GsonHelper.fromJson(mJson,ParkingRechargeOrderDTO.class);
                if(null == mParkingRechargeOrderDTO){
                    return;
                }

                // A null, blank or empty owner name falls through to the account-name branch.
                if(null != mParkingRechargeOrderDTO.getPlateOwnerName() && !Utils.isNullString(mParkingRechargeOrderDTO.getPlateOwnerName().trim())){
                    String ownerName = mParkingRechargeOrderDTO.getPlateOwnerName().trim();
                    // A two-character name calls replace with index 0. A one-character name never
                    // reaches replace and shows only "*".
                    int length = ownerName.trim().length();

                    if(length == 1) {
                        mTvOwnerName.setText("*");
                    }
                    else if(length > 1){
                        String ownerNameStr = ParkUtil.replace(ownerName, ownerName.length() - 2, '*');
                        mTvOwnerName.setText(ownerNameStr);
                    }
                }else{
                    // When the order has no usable owner name, the account name of the signed-in
                    // user from the user cache is shown instead.
                    UserInfo userInfo = UserCacheSupport.get(getContext());
                    mTvOwnerName.setText(userInfo.getAccountName());
                }

                if(!Utils.isNullString(mParkingRechargeOrderDTO.getPlateNumber()))
                    mTvPlateNumber.setText(mParkingRechargeOrderDTO.getPlateNumber());
                if(null != mParkingRechargeOrderDTO.getPrice()){
                    // Example: a price of 99.5 shows as "¥99.5".
                    mTvCardRechargeAmount.setText("¥" + format.format(mParkingRechargeOrderDTO.getPrice()));
                }
                break;
            case TYPE_APPLY_PROCESS:
                mParkingRechargeOrderDTO = GsonHelper.fromJson(mJson,ParkingRechargeOrderDTO.class);
                // The tip text is set before the null check, so it changes even when the JSON
                // fails to parse.
                mTvTips.setText("缴费成功！");
                if(null == mParkingRechargeOrderDTO){
                    return;
                }

                // In this mode the owner row shows the cached user's nickname and never the
                // order's owner name. With no cached user, the row keeps its layout text.
                UserInfo userInfo = UserCacheSupport.get(getContext());
                if(null!=userInfo) {
                    mTvOwnerName.setText(userInfo.getNickName());
                }

                if(!Utils.isNullString(mParkingRechargeOrderDTO.getPlateNumber()))
                    mTvPlateNumber.setText(mParkingRechargeOrderDTO.getPlateNumber());
                if(null != mParkingRechargeOrderDTO.getPrice()){
                    mTvCardRechargeAmount.setText("¥" + format.format(mParkingRechargeOrderDTO.getPrice()));
                }
                break;
        }

        // Covers both a failed parse and an unknown mode, where the DTO was never assigned, before
        // the shared validity step.
        if(null == mParkingRechargeOrderDTO)
            return;

        // The validity row is made visible only when the order carries both a status and an end
        // period. Otherwise its visibility stays as the layout sets it.
        if(null != mParkingRechargeOrderDTO.getStatus() && null != mParkingRechargeOrderDTO.getEndPeriod()) {
            mTvValidityPeriod.setText(getString(R.string.deadline, SDF.format(mParkingRechargeOrderDTO.getEndPeriod())));
            mPeriodTableRow.setVisibility(View.VISIBLE);
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()){
                case R.id.btn_back:
                    // In the apply-process mode, the static payment confirmation instance, when
                    // set, is finished through finishActivityForResult before the host activity
                    // itself closes.
                    if(mType == TYPE_APPLY_PROCESS && null != PaymentConfirmActivity.instance){
                        PaymentConfirmActivity.instance.finishActivityForResult();
                    }
                    getActivity().finish();
                    break;
            }
        }
    };
}
