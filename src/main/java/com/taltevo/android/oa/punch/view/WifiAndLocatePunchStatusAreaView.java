/*
 * Joins a Wi-Fi view and a location view into one status. Both children are built from the same
 * response and report to onStatusChange, which folds their two statuses into this view's status.
 * getRequest puts the matched MAC and the last fix into a single punch, so the server gets
 * whatever evidence there is.
 */
package com.taltevo.android.oa.punch.view;

import android.content.Context;

import com.taltevo.android.oa.punch.rest.PunchClockRequest;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;
import com.taltevo.rest.techpark.punch.PunchClockCommand;

/**
 * Punching by Wi-Fi or by place: in range as soon as either says so, and still looking while
 * either is.
 */
public class WifiAndLocatePunchStatusAreaView extends TextPunchStatusAreaView implements PunchStatusAreaView.OnStatusChangeListener {

    private WifiPunchStatusAreaView mWifiView;
    private LocatePunchStatusAreaView mLocateView;

    public WifiAndLocatePunchStatusAreaView(Context context, ListPunchSupportiveAddressCommandResponse response) {
        super(context, response, "正在定位…", "不在考勤范围内", "请打开Wi-Fi或定位服务", "定位失败", "已进入考勤范围",
                "未设置考勤地点", "没有定位权限");
        mWifiView = new WifiPunchStatusAreaView(context, response);
        mLocateView = new LocatePunchStatusAreaView(context, response);
    }

    @Override
    public RestRequestBase getRequest() {
        PunchClockCommand cmd = newPunchClockCommand();
        cmd.setWifiMac(mWifiView.getMatchedMac());
        mLocateView.fill(cmd);
        return new PunchClockRequest(mContext, cmd);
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
        // Called for its effect on each child; the returned views are not used here.
        mWifiView.getView();
        mLocateView.getView();
    }

    @Override
    public void onStatusChange(byte status) {
        // Ignores changes until both children return a view, so no combined status is set while
        // one of them is not ready.
        if (mWifiView.getView() == null || mLocateView.getView() == null) {
            return;
        }
        byte wifi = mWifiView.getStatus();
        byte locate = mLocateView.getStatus();
        // The order is success first, then still looking, then out of range. Otherwise the
        // location status wins unless it is unset. For example, wifi NOT_OPENED with locate UNSET
        // gives NOT_OPENED, and wifi UNSET with locate FAILED gives FAILED.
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
    public void onDestroy() {
        mWifiView.release();
        mLocateView.release();
    }
}
