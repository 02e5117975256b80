package com.taltevo.android.oa.punch.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.oa.punch.rest.PunchClockRequest;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.rest.techpark.punch.PunchClockCommand;

/**
 * Punching by Wi-Fi or by place: in range as soon as either says so, and still looking while
 * either is.
 */
public class WifiAndLocatePunchStatusAreaView extends PunchStatusAreaView implements PunchStatusAreaView.OnStatusChangeListener {

    private TextView mTvStatus;
    private WifiPunchStatusAreaView mWifiView;
    private LocatePunchStatusAreaView mLocateView;

    public WifiAndLocatePunchStatusAreaView(Context context, ListPunchSupportiveAddressCommandResponse response) {
        super(context, response);
        mWifiView = new WifiPunchStatusAreaView(context, response);
        mLocateView = new LocatePunchStatusAreaView(context, response);
    }

    @Override
    public RestRequestBase getRequest() {
        PunchClockCommand cmd = new PunchClockCommand();
        cmd.setEnterpriseId(EntityHelper.getEntityContextId());
        cmd.setIdentification(StaticUtils.getDeviceID(mContext));
        cmd.setWifiMac(mWifiView.getMatchedMac());
        mLocateView.fill(cmd);
        return new PunchClockRequest(mContext, cmd);
    }

    @Override
    protected View loadView() {
        return LayoutInflater.from(mContext).inflate(R.layout.view_punch_status_area, null);
    }

    @Override
    protected void initViews() {
        mTvStatus = (TextView) mView.findViewById(R.id.tv_punch_status);
    }

    @Override
    protected void initListener() {
        mWifiView.setOnStatusChangeListener(this);
        mLocateView.setOnStatusChangeListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initStatus() {
        mWifiView.getView();
        mLocateView.getView();
    }

    @Override
    public void onStatusChange(byte status) {
        if (mWifiView.getView() == null || mLocateView.getView() == null) {
            return;
        }
        byte wifi = mWifiView.getStatus();
        byte locate = mLocateView.getStatus();
        if (wifi == STATUS_SUCCESS || locate == STATUS_SUCCESS) {
            setStatus(STATUS_SUCCESS);
        } else if (wifi == STATUS_IN_POSITIONING || locate == STATUS_IN_POSITIONING) {
            setStatus(STATUS_IN_POSITIONING);
        } else if (wifi == STATUS_OUT_OF_RANGE || locate == STATUS_OUT_OF_RANGE) {
            setStatus(STATUS_OUT_OF_RANGE);
        } else {
            setStatus(locate == STATUS_UNSET ? wifi : locate);
        }
    }

    @Override
    protected void currentInPositioning() {
        mTvStatus.setText("正在定位…");
    }

    @Override
    protected void currentOutOfRange() {
        mTvStatus.setText("不在考勤范围内");
    }

    @Override
    protected void currentNotOpened() {
        mTvStatus.setText("请打开Wi-Fi或定位服务");
    }

    @Override
    protected void currentFailed() {
        mTvStatus.setText("定位失败");
    }

    @Override
    protected void currentSuccess() {
        mTvStatus.setText("已进入考勤范围");
    }

    @Override
    protected void currentUnset() {
        mTvStatus.setText("未设置考勤地点");
    }

    @Override
    protected void currentNotHasPermission() {
        mTvStatus.setText("没有定位权限");
    }

    @Override
    public void onDestroy() {
        mWifiView.release();
        mLocateView.release();
    }
}
