package com.taltevo.android.oa.punch.fragment;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.oa.punch.rest.AddPunchWifisRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.techpark.punch.admin.AddPunchWifisCommand;
import com.taltevo.rest.techpark.punch.admin.PunchWiFiDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The punch tool of an enterprise admin: adds the Wi-Fi the phone is on to the networks at which
 * the staff may punch. The "token" of the admin's link says for which enterprise.
 */
public class UploadWifiInfoFragment extends BaseFragment implements RestCallback {

    private TextView mTvInfo;
    private Button mBtnUpload;
    private PunchWiFiDTO mWifi;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upload_punch_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("上传考勤Wi-Fi");
        mTvInfo = (TextView) findViewById(R.id.tv_upload_info);
        mBtnUpload = (Button) findViewById(R.id.btn_upload);
        findViewById(R.id.et_upload_name).setVisibility(View.GONE);
        mBtnUpload.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                upload();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        readWifi();
    }

    @Override
    public void onDestroyView() {
        RestRequestManager.cancelAll(toString());
        super.onDestroyView();
    }

    private void readWifi() {
        mWifi = null;
        WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null || !wifiManager.isWifiEnabled() ? null : wifiManager.getConnectionInfo();
        if (info != null && info.getBSSID() != null) {
            mWifi = new PunchWiFiDTO();
            mWifi.setSsid(info.getSSID() == null ? "" : info.getSSID().replace("\"", ""));
            mWifi.setMacAddress(info.getBSSID());
            mTvInfo.setText("Wi-Fi：" + mWifi.getSsid() + "\nMAC：" + mWifi.getMacAddress());
        } else {
            mTvInfo.setText("未连接Wi-Fi");
        }
        mBtnUpload.setEnabled(mWifi != null);
    }

    private void upload() {
        if (mWifi == null) {
            return;
        }
        List<PunchWiFiDTO> wifis = new ArrayList<>();
        wifis.add(mWifi);
        AddPunchWifisCommand cmd = new AddPunchWifisCommand();
        cmd.setToken(getArguments() == null ? null : getArguments().getString("token"));
        cmd.setWifis(wifis);
        AddPunchWifisRequest request = new AddPunchWifisRequest(getContext(), cmd);
        request.setRestCallback(this);
        showProgress("上传中");
        RestRequestManager.addRequest(request.call(), toString());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        request.setRestCallback(null);
        hideProgress();
        ToastManager.show(getContext(), "上传成功");
        getActivity().finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        request.setRestCallback(null);
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (state == RestRequestBase.RestState.QUIT) {
            request.setRestCallback(null);
            hideProgress();
            ToastManager.show(getContext(), "上传失败");
        }
    }
}
