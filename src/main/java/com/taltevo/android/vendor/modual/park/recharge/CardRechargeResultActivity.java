/*
 * Shows the outcome of a parking recharge order. The launching intent supplies a type, a parking
 * lot id and an order id; loadData sets the title from the type and queries the order result
 * through mParkHandler. The response status picks a failure or success fragment to replace
 * content_container, and each fragment receives the order as JSON. An error code of 500 shows the
 * failure fragment with no details, and the scene view's retry sends the same query again.
 */
package com.taltevo.android.vendor.modual.park.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.parking.GetRechargeOrderResultRestResponse;
import com.taltevo.rest.parking.ParkingRechargeOrderDTO;
import com.taltevo.rest.parking.ParkingRechargeOrderStatus;

public class CardRechargeResultActivity extends BaseFragmentActivity implements UiSceneView.OnUiSceneRetryListener {
    /**
     * The type arrives in the intent and is also handed on to the success fragment;
     * CardRechargeActivity launches this screen with TYPE_CARD_RECHARGE.
     */
    public static final int TYPE_APPLY_PROCESS = 2;
    public static final int TYPE_CARD_RECHARGE = 1;

    private FrameLayout mFrameRoot;
    private FrameLayout mContentContainer;
    private UiSceneView mUiSceneView;
    private int mType;
    private long parkingLotId;
    private Long mOrderId;

    /**
     * orderId is a boxed Long, so it is stored as a Serializable extra and read back with
     * getSerializable in parseArguments.
     */
    public static void actionActivity(Context context, int type, long parkingLotId, Long orderId) {
        Intent intent = new Intent(context, CardRechargeResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("orderId", orderId);
        intent.putExtra("parkingLotId", parkingLotId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_alliance_cate);
        initView();
        initListener();
        loadData();
    }

    private void loadData() {
        parseArguments();
        // A type other than these two constants leaves the title unchanged, including the default
        // 0 when no extras were passed.
        if (mType == TYPE_CARD_RECHARGE) {
            setTitle("月卡充值");
        } else if (mType == TYPE_APPLY_PROCESS) {
            setTitle("缴费成功");
        }
        mParkHandler.getRechargeOrderResult(parkingLotId, mOrderId);
    }

    private void initView() {
        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mContentContainer = (FrameLayout) findViewById(R.id.content_container);
        mUiSceneView = new UiSceneView(this, mContentContainer);
        mUiSceneView.setEmptyMsg(R.string.empty_hint_text);
        mFrameRoot.addView(mUiSceneView.getView());
    }

    private void initListener() {
        mUiSceneView.setOnRetryListener(this);
    }

    /**
     * With no extras, mType and parkingLotId stay 0 and mOrderId stays null, and loadData still
     * sends the query with those values.
     */
    private void parseArguments() {
        Bundle arguments = getIntent().getExtras();
        if (arguments != null) {
            mType = arguments.getInt("type", 0);
            // Read through the intent rather than the bundle, which gives the same extras; it
            // defaults to 0 when the key is absent.
            parkingLotId = getIntent().getLongExtra("parkingLotId", 0);
            mOrderId = (Long) arguments.getSerializable("orderId");
        }
    }

    @Override
    public void onUiSceneRetry() {
        mParkHandler.getRechargeOrderResult(parkingLotId, mOrderId);
    }

    private ParkHandler mParkHandler = new ParkHandler(this) {

        @Override
        public void onStateChanged(RestRequestBase restRequestBase, RestRequestBase.RestState restState) {

        }

        @Override
        public void call(Request request) {
            CardRechargeResultActivity.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            // This cancels the pending volley request itself.
            request.cancel();
        }

        @Override
        public void progressShow() {
        }

        @Override
        public void progressHide() {
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
        }

        @Override
        public boolean onError(RestRequestBase restRequestBase, int errCode, String strErrMsg) {
            // Every error shows the failed scene, and error code 500 also replaces the content
            // with a failure fragment that has no description or JSON.
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            if (errCode == 500) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_container, CardRechargeFailFragment.newInstance(null, null))
                        .commit();
            }
            return false;
        }

        @Override
        public void onComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
            onRequestComplete(restRequestBase, restResponseBase);
        }
    };

    private void onRequestComplete(RestRequestBase restRequestBase, RestResponseBase restResponseBase) {
        hideProgress();
        // The response is cast without checking the request id, since the order-result query is
        // the only request this class sends.
        ParkingRechargeOrderDTO response = ((GetRechargeOrderResultRestResponse) restResponseBase).getResponse();
        String json = GsonHelper.toJson(response);
        // A null response, a null status or a status code that fromCode does not recognise
        // replaces no fragment and leaves the scene as it was.
        if (response != null && response.getStatus() != null) {
            Byte status = response.getStatus();
            ParkingRechargeOrderStatus result = ParkingRechargeOrderStatus.fromCode(status);
            if (result != null) {
                switch (result) {
                    // A failed order shows the server's error description together with the order
                    // JSON.
                    case FAILED://失败
                        getSupportFragmentManager()
                                .beginTransaction()
                                .replace(R.id.content_container,
                                        CardRechargeFailFragment
                                                .newInstance(response.getErrorDescription(), json))
                                .commit();
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                        break;
                    // Every other recognised status is treated as success and gets the success
                    // fragment, built from mType and the JSON.
                    default:
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.content_container, CardRechargeSuccessFragment.newInstance(mType, json))
                                .commit();
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                        break;
                }
            }
        }
    }
}
