/*
 * Base of the admin upload screens. Subclasses fill mTvInfo with what the phone reads and
 * implement upload, which builds a command with getToken and passes the request to send. send
 * shows a progress dialog and sends the request tagged with this fragment. Every outcome hides the
 * progress, and only a completed request closes the activity.
 */
package com.taltevo.android.oa.punch.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;

/**
 * The punch tool of an enterprise admin: shows what the phone reads (mTvInfo) and uploads it
 * (upload) to what the staff may punch at; the screen closes once it is uploaded. The "token" of
 * the admin's link says for which enterprise.
 */
public abstract class UploadPunchInfoFragment extends BaseFragment implements RestCallback {

    protected TextView mTvInfo;
    protected Button mBtnUpload;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upload_punch_info, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvInfo = (TextView) findViewById(R.id.tv_upload_info);
        mBtnUpload = (Button) findViewById(R.id.btn_upload);
        // Taps go to the subclass's upload, which returns without sending while nothing has been
        // read.
        mBtnUpload.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                upload();
            }
        });
    }

    @Override
    public void onDestroyView() {
        RestRequestManager.cancelAll(toString());
        super.onDestroyView();
    }

    protected abstract void upload();

    protected String getToken() {
        // Null when the screen was opened without arguments; the command then carries a null
        // token.
        return getArguments() == null ? null : getArguments().getString("token");
    }

    protected void send(RestRequestBase request) {
        request.setRestCallback(this);
        showProgress("上传中");
        // Tagged with toString(), so onDestroyView cancels only this screen's upload.
        RestRequestManager.addRequest(request.call(), toString());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Any completed response is taken as success: the toast shows and the hosting activity
        // closes.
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
        // Only the progress is hidden here; unlike a quit, no toast is shown by this screen.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (state == RestRequestBase.RestState.QUIT) {
            // A quit request ends like an error, but with a failure toast.
            request.setRestCallback(null);
            hideProgress();
            ToastManager.show(getContext(), "上传失败");
        }
    }
}
