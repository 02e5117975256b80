/*
 * Receives WeChat's callback intents and lets the WeChat API parse them. Only pay responses are
 * relayed, as a local broadcast carrying the response's bundle. Every path ends in finish, so the
 * activity never stays on screen.
 */
package com.taltevo.android.pay.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.taltevo.android.pay.PayConstant;
import com.taltevo.android.pay.ZlPayManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat opens "&lt;application id&gt;.wxapi.WXPayEntryActivity" with the result of a WeChat Pay
 * request (the manifest names this class under that name); the result is relayed to
 * ZlNewPayActivity as the local broadcast PayConstant.EH_LOCAL_ACTION_WX_PAY.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses ZlPayManager's app id, the same one that WeChatPayUtils.isWeChatAppInstalled uses.
        mApi = WXAPIFactory.createWXAPI(this, ZlPayManager.getInstance().getAppId());
        // handleIntent returns false when the intent is not a WeChat callback. Neither onReq nor
        // onResp will then run, so the activity closes itself.
        if (!mApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest callback when an existing instance is
        // reused.
        setIntent(intent);
        if (!mApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are dropped without a broadcast.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Bundle bundle = new Bundle();
            // The response is flattened into the bundle so the receiver can rebuild it from the
            // intent's extras.
            resp.toBundle(bundle);
            Intent intent = new Intent(PayConstant.EH_LOCAL_ACTION_WX_PAY);
            intent.putExtras(bundle);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        finish();
    }
}
