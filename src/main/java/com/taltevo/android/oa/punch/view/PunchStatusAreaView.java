/*
 * Base class for a status area; subclasses supply the view, the request and one hook per status.
 * getView builds the view lazily on its first call by running loadView, initViews, initListener,
 * initData and initStatus in that order. Status changes go through setStatus, which ignores them
 * while the area is locked. Otherwise it offers each status to dispathStatus and, if that does not
 * consume it, updateStatusArea stores the status, runs the matching hook and notifies the
 * listener.
 */
package com.taltevo.android.oa.punch.view;

import android.content.Context;
import android.view.View;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.techpark.punch.ListPunchSupportiveAddressCommandResponse;

/**
 * 打卡状态显示区域View,定义打卡所有状态, 不同的状态可能有相同的UI
 */
public abstract class PunchStatusAreaView {

    private static final String TAG = PunchStatusAreaView.class.getSimpleName();

    public static final byte STATUS_IN_POSITIONING = 0;
    public static final byte STATUS_OUT_OF_RANGE = 1;
    public static final byte STATUS_NOT_OPENED = 2;
    public static final byte STATUS_FAILED = 3;
    public static final byte STATUS_SUCCESS = 4;
    public static final byte STATUS_UNSET = 5;
    public static final byte STATUS_NOT_HAS_PERMISSION = 6;

    /**
     * getStatus reports this starting value until a status is set, and no hook runs for it.
     */
    private byte mStatus = STATUS_OUT_OF_RANGE;

    protected Context mContext;
    protected View mView;
    protected OnStatusChangeListener mOnStatusChangeListener;
    protected ListPunchSupportiveAddressCommandResponse mResponse;

    public PunchStatusAreaView(Context context, ListPunchSupportiveAddressCommandResponse response) {
        mContext = context;
        mResponse = response;
    }

    public  abstract  RestRequestBase getRequest();

    protected  abstract  View loadView();

    protected  abstract  void initViews();

    protected  abstract  void initListener();

    protected  abstract  void initData();

    protected  abstract  void initStatus();

    public View getView() {
        if(null == mView) {
            mView = loadView();
            initViews();
            initListener();
            initData();
            initStatus();
        }
        return mView;
    }

    /**
     * A byte outside 0..6, such as 9, runs currentInPositioning, but mStatus and the listener
     * still receive 9.
     */
    protected void updateStatusArea(byte status){
        mStatus = status;
        switch (status) {
            case STATUS_IN_POSITIONING:
                currentInPositioning();
                break;
            case STATUS_OUT_OF_RANGE:
                currentOutOfRange();
                break;
            case STATUS_NOT_OPENED:
                currentNotOpened();
                break;
            case STATUS_FAILED:
                currentFailed();
                break;
            case STATUS_SUCCESS:
                currentSuccess();
                break;
            case STATUS_UNSET:
                currentUnset();
                break;
            case STATUS_NOT_HAS_PERMISSION:
                currentNotHasPermission();
                break;
            default:
                currentInPositioning();
                break;
        }

        if (null != mOnStatusChangeListener) {
            mOnStatusChangeListener.onStatusChange(status);
        }
    }

    public byte getStatus(){
        return mStatus;
    }

    /**
     * Returning true consumes the status so that updateStatusArea is skipped. The default returns
     * false, which lets every status through.
     */
    protected boolean dispathStatus(byte status){ return false; }


    /**
     * This method uses the same instance monitor as setLock and release. Statuses set while the
     * area is locked are dropped, not queued until unlock.
     */
    protected synchronized void setStatus(byte status){
        if (isLock){
            return;
        }

        if (!dispathStatus(status)) {
            updateStatusArea(status);
        }
    }

    protected abstract void currentInPositioning();

    protected abstract void currentOutOfRange();

    protected abstract void currentNotOpened();

    protected abstract void currentFailed();

    protected abstract void currentSuccess();

    protected abstract void currentUnset();

    protected abstract void currentNotHasPermission();

    public  void onCreate() {}

    public  void onStart() {}

    public void onResume() {}

    public  void onPause() {}

    public  void onStop() {}

    public  void onDestroy() {}

    /**
     * The listener is cleared first, so statuses set from the teardown hooks are not reported.
     */
    public synchronized void release() {
        mOnStatusChangeListener = null;

        onPause();
        onStop();
        onDestroy();
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        mOnStatusChangeListener = listener;
    }

    /**
     * setLock writes this flag under the instance lock, and setStatus reads it under the same
     * lock.
     */
    private boolean isLock = false;
    public void lock() {
        setLock(true);
    }

    public void unlock() {
        setLock(false);
    }

    private synchronized void setLock(boolean lock) {
        isLock = lock;
    }

    public interface OnStatusChangeListener{

        void onStatusChange(byte status);
    }
}
