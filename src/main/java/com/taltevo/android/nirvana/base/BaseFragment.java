package com.taltevo.android.nirvana.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.tools.NetHelper;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;

public abstract class BaseFragment extends Fragment implements TaltevoApp.OnContextChangedListener, NetHelper.NetStateListener {

    private ProgressDialog mProgressDialog;

    /**
     * Called from onStateChange when the reported state is connected, unless the host activity is
     * finishing.
     */
    public abstract void todoWhileReconnect();

    public abstract void todoWhileNetworkBlocked();

    public abstract void todoWhileSceneChanged();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);// 让Fragment参与选项菜单的创建

        if (getSupportActionBar() != null) {
            getSupportActionBar().setElevation(0f);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TaltevoApp.bindContext(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the state first, because the fragment is unregistered from the NetHelper while
        // paused.
        TaltevoApp.getNetHelper().updateState();
        TaltevoApp.getNetHelper().addWeakListener(this);
    }

    @Override
    public void onPause() {
        // Unregisters before super.onPause so no network callback reaches a paused fragment;
        // onResume adds it back.
        TaltevoApp.getNetHelper().removeWeakListener(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        RestRequestManager.cancelAll(this);
        super.onDestroyView();
    }

    /**
     * 转动圈圈，默认点击边缘能消失
     */
    public void Waiting() {
        Waiting(true, "");
    }

    /**
     * 转动圈圈
     *
     * @param cancelable 是否能点击边缘消失, true: 能; false: 不能
     * @param msg        提示消息
     */
    public void Waiting(boolean cancelable, String msg) {
        // getActivity() is null when the fragment is not attached, so nothing is shown in that
        // case.
        if (!isAdded()) return;

        // The dialog is created lazily and reused; each call only resets its cancel behaviour and
        // its message.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void CancelWaiting() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onStateChange(boolean connected) {
        // Callbacks are dropped while the host activity is finishing.
        if (!isFinishing()) {
            if (connected) {
                todoWhileReconnect();
            } else {
                todoWhileNetworkBlocked();
            }
        }
    }

    @Override
    public void onContextChanged() {
        todoWhileSceneChanged();
    }

    /**
     * 提供触发网络状态更新的方式
     */
    public void updateNetworkState() {
        TaltevoApp.getNetHelper().updateState();
    }

    public ActionBar getSupportActionBar() {
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }

    protected final View findViewById(int id) {
        // Returns null for a negative id, and before the view is created or after it is destroyed.
        return id >= 0 && getView() != null ? getView().findViewById(id) : null;
    }

    protected boolean isFinishing() {
        return getActivity().isFinishing();
    }

    /**
     * 请使用该方法执行网络请求，视图销毁时请求会被取消
     */
    protected void executeRequest(Request request) {
        RestRequestManager.addRequest(request, this);
    }

}
