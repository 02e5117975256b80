/*
 * Shows the outcome of a temporary card recharge order. On creation it reads the parking lot id
 * and order id from the launching intent and asks the ParkHandler for the order result. The
 * handler's callbacks drive a UiSceneView: a failure shows the retry scene, and a completed
 * request replaces the whole content area with a fail or success fragment. The order DTO is passed
 * to that fragment as a JSON string. onUiSceneRetry resends the same request using the ids already
 * read by loadData.
 */
package com.taltevo.android.vendor.modual.park.tempcard;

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

public class TempCardRechargeResultActivity extends BaseFragmentActivity implements UiSceneView.OnUiSceneRetryListener {

    /**
     * Intent extra keys shared by actionActivity (writer) and loadData (reader). The order id goes
     * in as a boxed Long, so it may be absent or null.
     */
    private static final String PARKING_LOT_ID_EXTRA_NAME = "parking_lot_id";
    private static final String ORDER_ID_EXTRA_NAME = "orderId";

    private static final String TAG = TempCardRechargeResultActivity.class.getSimpleName();

    private FrameLayout mFrameRoot;
    private FrameLayout mContentContainer;
    /**
     * Wraps mContentContainer to switch between loading, failed and success scenes. Its view is
     * added to mFrameRoot in initView, and it must exist before any handler callback runs.
     */
    private UiSceneView mUiSceneView;

    private long parkingLotId;
    private Long mOrderId;

    /**
     * Anonymous ParkHandler that routes the network work back into this activity. call runs a
     * request through executeRequest, onComplete forwards to onRequestComplete and onError shows
     * the failed scene. The progress, state and request-for-result hooks are deliberately empty.
     */
    private ParkHandler mHandler = new ParkHandler(TempCardRechargeResultActivity.this) {
        @Override
        public void onStateChanged(RestRequestBase restRequest, RestRequestBase.RestState state) {

        }

        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorMsg) {
            // Shows the retry scene; tapping retry reaches onUiSceneRetry through the listener set
            // in initListener. Returns false, as the ParkHandler contract requires.
            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
            return false;
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener onRequestForResultListener, Intent inData, int requestCode) {

        }
    };

    /**
     * Entry point for other screens. A null orderId is allowed and is later sent as 0.
     */
    public static void actionActivity(Context context, long parkingLotId, Long orderId) {
        Intent intent = new Intent(context, TempCardRechargeResultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(PARKING_LOT_ID_EXTRA_NAME, parkingLotId);
        intent.putExtra(ORDER_ID_EXTRA_NAME, orderId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_alliance_cate);

        initView();
        initListener();
        // initView must run before loadData, because the request callbacks call mUiSceneView.
        loadData();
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

    private void loadData() {
        // A missing lot id falls back to 0L. The order id is read as a Serializable because it was
        // stored as a boxed Long; it stays null if absent.
        parkingLotId = getIntent().getLongExtra(PARKING_LOT_ID_EXTRA_NAME, 0L);
        mOrderId = (Long) getIntent().getSerializableExtra(ORDER_ID_EXTRA_NAME);
        // A null order id is sent as 0L, so the request always carries a primitive id.
        mHandler.getRechargeOrderResult(parkingLotId, mOrderId==null?0L:mOrderId);
    }

    @Override
    public void onUiSceneRetry() {
        // Reuses the ids stored by loadData rather than reading the intent again.
        mHandler.getRechargeOrderResult(parkingLotId, mOrderId==null?0L:mOrderId);
    }

    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        hideProgress();
        // The scene is marked successful before the payload is inspected. If the DTO or its status
        // is null, or fromCode does not recognise the code, no fragment is shown and this scene
        // stays.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);

        ParkingRechargeOrderDTO parkingRechargeOrderDTO = ((GetRechargeOrderResultRestResponse)response).getResponse();
        // Serialised once so each result fragment receives the whole order as a plain string
        // argument and rebuilds it with GsonHelper.
        String data = GsonHelper.toJson(parkingRechargeOrderDTO);
        if (parkingRechargeOrderDTO!=null&&parkingRechargeOrderDTO.getStatus()!=null){
            Byte status = parkingRechargeOrderDTO.getStatus();
            ParkingRechargeOrderStatus statusEnum = ParkingRechargeOrderStatus.fromCode(status);
            if (statusEnum!=null){
                switch (statusEnum){
                    case FAILED:
                        // Replaces android.R.id.content, so the fragment covers the whole layout.
                        // commitAllowingStateLoss lets the commit go through even when the
                        // response arrives after the activity has saved its state.
                        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, TempCardRechargeFailFragment.newInstance(parkingRechargeOrderDTO.getErrorDescription(), data)).commitAllowingStateLoss();
                        break;
                    default:
                        // Any recognised status other than FAILED is treated as success.
                        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, TempCardRechargeSuccessFragment.newInstance(data)).commitAllowingStateLoss();
                        break;
                }
            }
        }
    }
}
