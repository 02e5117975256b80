/*
 * Shows a parked car's lock details, decoded from a JSON string passed in the launching intent,
 * and offers one button that asks a ParkHandler to lock or unlock the car. actionActivity puts the
 * JSON under the "json" extra. onCreate binds the views, attaches the click listener and then
 * fills the screen, hiding any row whose field is absent and recording the lock status. The
 * handler's state callback shows progress while the request runs. When the request is done it
 * picks a success message from the status recorded at load time, and dismissing that message
 * closes the screen.
 */
package com.taltevo.android.vendor.modual.park.lock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.ParkingCarLockInfoDTO;
import com.taltevo.rest.parking.ParkingCarLockStatus;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LockActivity extends BaseFragmentActivity {

    private static final String TAG = LockActivity.class.getSimpleName();
    /**
     * Shared by both time rows, it formats to minute precision.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    private TextView mTvOwnerName;
    private TextView mTvPlateNumber;
    private TextView mTvVendorName;
    private TextView mTvLockStatus;
    private TextView mTvChangeStatusTime;
    private TextView mTvApproachTime;
    private SubmitTextView mBtnSubmit;
    private AlertDialog mAlertDialog;

    private ParkingCarLockInfoDTO parkingCarLockInfoDTO;

    /**
     * Stays LOCK unless the decoded record carries a lock status. The handler's DONE branch reads
     * it to word the success dialog.
     */
    private ParkingCarLockStatus status = ParkingCarLockStatus.LOCK;

    /**
     * loadData reads the "json" extra. With FLAG_ACTIVITY_SINGLE_TOP, an instance already at the
     * top of the task is reused rather than a new one created.
     */
    public static void actionActivity(Context context, String json) {
        Intent intent = new Intent(context, LockActivity.class);
        intent.putExtra("json", json);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        // The views must be bound first, because both the listener setup and loadData write to
        // them.
        initView();
        initListener();
        loadData();
    }

    private void initView(){
        mTvOwnerName = (TextView) findViewById(R.id.tv_owner_name);
        mTvPlateNumber = (TextView) findViewById(R.id.tv_plate_number);
        mTvVendorName = (TextView) findViewById(R.id.tv_vendor_name);
        mTvLockStatus = (TextView) findViewById(R.id.tv_lock_status);
        mTvChangeStatusTime = (TextView) findViewById(R.id.tv_change_status_time);
        mTvApproachTime = (TextView) findViewById(R.id.tv_approach_time);
        mBtnSubmit = (SubmitTextView) findViewById(R.id.btn_submit);
    }

    private void initListener(){
        mBtnSubmit.setOnClickListener(mMildClickListener);
    }

    private void loadData(){
        String json = getIntent().getStringExtra("json");
        parkingCarLockInfoDTO = GsonHelper.fromJson(json, ParkingCarLockInfoDTO.class);

        //车主
        if(parkingCarLockInfoDTO.getPlateOwnerName() != null && !Utils.isNullString(parkingCarLockInfoDTO.getPlateOwnerName().trim())){
            // The name is trimmed first, so a name made only of spaces takes the fallback branch
            // below.
            String name = parkingCarLockInfoDTO.getPlateOwnerName().trim();
            int length = name.trim().length();
            // A one-character name is shown as a single asterisk. Longer names go to
            // ParkUtil.replace with the index of the second-to-last character, e.g. 1 for a
            // three-character name.
            if (length == 1) {
                mTvOwnerName.setText("*");
            }else if(length > 1) {
                mTvOwnerName.setText(ParkUtil.replace(name, name.length() - 2, '*'));
            }
        }else{
            // Falls back to the cached account name when the owner name is null or blank.
            mTvOwnerName.setText(UserCacheSupport.get(this).getAccountName());
        }

        //车牌
        if(!Utils.isNullString(parkingCarLockInfoDTO.getPlateNumber())){
            mTvPlateNumber.setText(parkingCarLockInfoDTO.getPlateNumber());
        }else{
            // Hides the whole row, label included, instead of leaving an empty value.
            findViewById(R.id.plate_number_container).setVisibility(View.GONE);
        }

        //商户
        if(!Utils.isNullString(parkingCarLockInfoDTO.getParkingLotName())){
            mTvVendorName.setText(parkingCarLockInfoDTO.getParkingLotName());
        }else {
            findViewById(R.id.vendor_name_container).setVisibility(View.GONE);
        }

        //状态
        if(parkingCarLockInfoDTO.getLockStatus() != null){
            // Only UNLOCK and LOCK are handled, so any other status leaves the layout's default
            // texts. The button label names the opposite action of the current state.
            status = ParkingCarLockStatus.fromCode(parkingCarLockInfoDTO.getLockStatus());
            switch (status){
                case UNLOCK:
                    mTvLockStatus.setText("未锁车");
                    mBtnSubmit.setText("锁车");
                    break;
                case LOCK:
                    mTvLockStatus.setText("已锁车");
                    mBtnSubmit.setText("解锁");
                    break;
            }
        }

        //修改状态时间
        if(parkingCarLockInfoDTO.getLockCarTime() != null){
            // Both time fields are formatted with the shared FORMAT pattern, and a missing time
            // hides its row.
            mTvChangeStatusTime.setText(FORMAT.format(parkingCarLockInfoDTO.getLockCarTime()));
        }else{
            findViewById(R.id.change_status_time_container).setVisibility(View.GONE);
        }

        //接车时间
        if(parkingCarLockInfoDTO.getEntryTime() != null){
            mTvApproachTime.setText(FORMAT.format(parkingCarLockInfoDTO.getEntryTime()));
        }else{
            findViewById(R.id.approach_time_container).setVisibility(View.GONE);
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Sends the lock status exactly as loaded, the same value that chose the button label,
            // together with the lot id and plate number.
            mParkHandler.lockParkingCar(parkingCarLockInfoDTO.getParkingLotId(),
                    parkingCarLockInfoDTO.getPlateNumber(), parkingCarLockInfoDTO.getLockStatus());
        }
    };

    /**
     * Built in a field initializer, before onCreate runs. Its callbacks route requests and results
     * back to this activity.
     */
    private ParkHandler mParkHandler = new ParkHandler(this) {
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                case RUNNING:
                    showProgress("操作执行中");
                    break;
                case DONE:
                    // status still holds the state from before the request. So LOCK means the car
                    // was just unlocked, and UNLOCK means it was just locked.
                    if(status != null){
                        switch (status){
                            case LOCK:
                                showDialog("恭喜，解锁成功！");
                                break;
                            case UNLOCK:
                                showDialog("恭喜，锁车成功，离场前请解锁车辆");
                                break;
                        }
                    }
                    break;
            }
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String message) {
            return false;
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void call(Request request) {
            // Requests built by the handler are sent through the activity's executeRequest.
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener l, Intent intent, int requestCode) {

        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            // onRequestComplete has an empty body, so any visible reaction to success comes from
            // the DONE branch of onStateChanged.
            onRequestComplete(request, response);
        }
    };

    private void onRequestComplete(RestRequestBase request, RestResponseBase response){

    }

    /**
     * The dialog is built only once, on the first call, so its message is fixed by that first
     * call. Later calls show the same dialog again.
     */
    private void showDialog(String message){
        if(mAlertDialog == null){
            mAlertDialog = new AlertDialog.Builder(LockActivity.this).setTitle(R.string.dialog_title_hint)
                    .setMessage(message).setPositiveButton(R.string.dialog_ok_button_text, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Confirming closes the activity, which ends the flow after a
                            // successful request.
                            finish();
                        }
                    }).create();
        }
        mAlertDialog.show();
    }

}
