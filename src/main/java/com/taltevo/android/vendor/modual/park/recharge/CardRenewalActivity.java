/*
 * Renews a parking card. It shows the card from JSON passed in the launching intent and asks the
 * server for the renewal quote and, optionally, the invoice types. On confirm it creates a
 * recharge order and hands the server's order to ZlPayManager. onCreate binds views, then
 * listeners, then runs loadData, which fills local fields and starts the requests through
 * mHandler. Responses come back through ParkHandler to onRequestComplete, which stores the quote
 * in dto and the order id in mOrderId. A later PaymentNotifyEvent opens the result screen on
 * success or shows a dialog on cancel or failure.
 */
package com.taltevo.android.vendor.modual.park.recharge;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.CommonOrderDTO;
import com.taltevo.rest.order.PreOrderDTO;
import com.taltevo.rest.parking.CreateParkingRechargeOrderRestResponse;
import com.taltevo.rest.parking.CreateParkingRechargeOrderV2RestResponse;
import com.taltevo.rest.parking.GetExpiredRechargeInfoRestResponse;
import com.taltevo.rest.parking.ListParkingInvoiceTypesRestResponse;
import com.taltevo.rest.parking.ParkingCardDTO;
import com.taltevo.rest.parking.ParkingConfigFlag;
import com.taltevo.rest.parking.ParkingExpiredRechargeInfoDTO;
import com.taltevo.rest.parking.ParkingInvoiceTypeDTO;
import com.taltevo.rest.parking.ParkingSupportOnlinePaidStatus;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardRenewalActivity extends BaseFragmentActivity {

    /**
     * Shared format for the start and end dates: year, month and day with Chinese unit characters.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    /**
     * Prices print with up to two decimals and no trailing zeros, so 300.0 shows as "300" and
     * 150.25 as "150.25".
     */
    private static final DecimalFormat format = new DecimalFormat("#.##");

    private FrameLayout mFrameRoot;
    private LinearLayout mContentContainer;
    private UiSceneView mUiSceneView;

    private TextView mTvOwnerName;
    private TextView mTvPlateNumber;
    private TextView mTvCardType;
    private TextView mTvStartPeriod;
    private TextView mTvMonthCount;
    private TextView mTvPrice;
    private TextView mTvEndPeriod;
    private LinearLayout mInvoiceContainer;
    private TextView mTvInvoiceType;
    private SubmitTextView mBtnConfirm;
    private TextView mTvTips;

    /**
     * Renewal quote from the server. It is null until the quote arrives, and the confirm button
     * checks it to choose between creating an order and closing.
     */
    private ParkingExpiredRechargeInfoDTO dto;
    private Long endTime;

    private String json;
    private String monthlyDiscount;
    private Byte monthlyDiscountFlag;
    private Byte invoiceFlag;
    /**
     * Invoice type id sent with the order. It holds the first listed type by default and the
     * chosen item's id after a pick. It is 0 when "不需要发票" is picked and null when invoice types
     * never loaded.
     */
    private Long mInvoiceType;

    private ParkingCardDTO parkingCardDTO;

    /**
     * Id of the order being paid. onPaymentNotifyEvent ignores events while it is null.
     */
    private Long mOrderId;

    private BottomDialog mInvoiceDialog;
    private List<ParkingInvoiceTypeDTO> mParkingInvoiceTypeDTOs = new ArrayList<ParkingInvoiceTypeDTO>();
    private AlertDialog mAlertDialog;

    /**
     * The boxed Byte and Long arguments go through the Serializable overload of putExtra, so null
     * values pass through and are read back with getSerializableExtra. FLAG_ACTIVITY_SINGLE_TOP
     * reuses an instance already at the top of the task instead of stacking a second one.
     */
    public static void actionActivity(Context context, String json, String monthlyDiscount, Byte monthlyDiscountFlag, Byte invoiceFlag, Long endTime){
        Intent intent = new Intent(context, CardRenewalActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("monthlyDiscount", monthlyDiscount);
        intent.putExtra("monthlyDiscountFlag", monthlyDiscountFlag);
        intent.putExtra("invoiceFlag", invoiceFlag);
        intent.putExtra("endTime", endTime);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_renewal);

        // Views must be bound before loadData, since loadData writes into them and the callbacks
        // of its requests update them.
        initView();
        initListener();
        loadData();
    }

    /**
     * Dispatches completed responses by request id. These numeric ids must match the ids
     * ParkHandler gives its requests, because each branch casts to the response class it expects.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response){
        switch (request.getId()){
            case 2005:
                // The quote fills the rate name, price and new end date. A null quote leaves the
                // fields empty and labels the confirm button "返回", and a click then only finishes.
                dto = ((GetExpiredRechargeInfoRestResponse)response).getResponse();
                if(dto != null) {
                    if(!Utils.isNullString(dto.getRateName()))
                        mTvMonthCount.setText(dto.getRateName());
                    else
                        findViewById(R.id.month_count_container).setVisibility(View.GONE);

                    if(dto.getPrice() != null)
                        mTvPrice.setText(format.format(dto.getPrice()) +"元");
                    if(null != dto.getEndPeriod()){
                        mTvEndPeriod.setText(SDF.format(dto.getEndPeriod()));
                    }
                    mBtnConfirm.setText("确定");
                }else{
                    mBtnConfirm.setText("返回");
                }

                // The content scene is shown after any completed quote, even an empty one. A
                // failed quote reaches onError instead.
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                break;
            case 1004:
                CommonOrderDTO commonOrderDTO = ((CreateParkingRechargeOrderRestResponse)response).getResponse();
                if(commonOrderDTO != null) {
                    // An empty order number gives id 0. Otherwise Long.parseLong needs a decimal
                    // number that fits in a long and throws NumberFormatException for anything
                    // else.
                    mOrderId = Utils.isNullString(commonOrderDTO.getOrderNo()) ? 0L :
                            Long.parseLong(commonOrderDTO.getOrderNo());

                    // Copies the server's signed order fields one by one into the payment request.
                    // totalFee becomes a string through String.valueOf.
                    ZlPayOrderInfoDTO zlPayOrderInfoDTO = new ZlPayOrderInfoDTO();
                    zlPayOrderInfoDTO.orderType=commonOrderDTO.getOrderType();
                    zlPayOrderInfoDTO.subject = commonOrderDTO.getSubject();
                    zlPayOrderInfoDTO.body = commonOrderDTO.getBody();
                    zlPayOrderInfoDTO.totalFee = String.valueOf(commonOrderDTO.getTotalFee());
                    zlPayOrderInfoDTO.orderNo = commonOrderDTO.getOrderNo();
                    zlPayOrderInfoDTO.signature = commonOrderDTO.getSignature();
                    zlPayOrderInfoDTO.appKey = commonOrderDTO.getAppKey();
                    zlPayOrderInfoDTO.timestamp = commonOrderDTO.getTimestamp();
                    zlPayOrderInfoDTO.randomNum = commonOrderDTO.getRandomNum();

                    ZlPayManager.getInstance().pay(this,zlPayOrderInfoDTO);
                }
                break;
            case 1005:
                PreOrderDTO preOrderDTO = ((CreateParkingRechargeOrderV2RestResponse)response).getResponse();
                if(preOrderDTO != null){
                    // The V2 response carries the numeric order id directly, and the whole
                    // PreOrderDTO is passed to the pay manager.
                    mOrderId = preOrderDTO.getOrderId();
                    ZlPayManager.getInstance().pay(this, preOrderDTO);
                }
                break;
            case 1014:
                // A null or empty list hides the invoice row. The invoice click handler tests the
                // same list, so it then does nothing.
                mParkingInvoiceTypeDTOs = ((ListParkingInvoiceTypesRestResponse)response).getResponse();
                if(CollectionUtils.isNotEmpty(mParkingInvoiceTypeDTOs)) {
                    // The first type is preselected: its id goes into mInvoiceType and its name
                    // into the row.
                    ParkingInvoiceTypeDTO dto = mParkingInvoiceTypeDTOs.get(0);
                    mInvoiceType = dto.getId();
                    mTvInvoiceType.setText(dto.getName());
                }else{
                    mInvoiceContainer.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Bridges ParkHandler request events to this screen. The submit button's state follows the two
     * order requests, and the scene view follows the loading requests.
     */
    private ParkHandler mHandler = new ParkHandler(this){
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                case RUNNING:
                    switch (request.getId()) {
                        case ParkHandler.REST_CREATE_PARKING_RECHARGE_ORDER:
                        case ParkHandler.REST_CREATE_PARKING_RECHARGE_ORDER_V2:
                            // State 2 is set while either order request runs. State 1 is set when
                            // the request ends, and onError also sets it on failure, so both order
                            // versions restore the button the same way.
                            mBtnConfirm.updateState(2);
                            break;
                    }
                    break;
                case QUIT:
                case DONE:
                    switch (request.getId()) {
                        case ParkHandler.REST_LIST_PARKING_RECHARGE_RATES:
                            // Id 1003 is not issued in this class. A failed quote (2005) reaches
                            // the failed-loading scene through onError.
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                            break;
                        case ParkHandler.REST_CREATE_PARKING_RECHARGE_ORDER:
                        case ParkHandler.REST_CREATE_PARKING_RECHARGE_ORDER_V2:
                            mBtnConfirm.updateState(1);
                            break;
                    }
                    break;
            }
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
        public boolean onError(RestRequestBase request, int restCode, String errorDescription) {
            switch (request.getId()){
                case ParkHandler.REST_GET_EXPIRED_RECHARGE_INFO:
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                    break;
                case ParkHandler.REST_CREATE_PARKING_RECHARGE_ORDER:
                case ParkHandler.REST_CREATE_PARKING_RECHARGE_ORDER_V2:
                    mBtnConfirm.updateState(1);
                    break;
                default:
                    return false;
            }
            return true;
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int resultCode) {

        }

        @Override
        public void call(Request request) {
            // Requests built by ParkHandler run through this activity's executeRequest.
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            // The request is cancelled directly through Volley.
            request.cancel();
        }
    };

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    if(null != dto){
                        // A card marked as not supporting online payment gets a dialog instead of
                        // an order. The dialog is built once, reused on later clicks, and its
                        // button closes the activity. A null flag counts as supported.
                        if(parkingCardDTO.getIsSupportOnlinePaid() != null
                                && parkingCardDTO.getIsSupportOnlinePaid() == ParkingSupportOnlinePaidStatus.NOTSUPPORT.getCode()){
                            if(mAlertDialog == null){
                                mAlertDialog = new AlertDialog.Builder(CardRenewalActivity.this).setTitle(R.string.dialog_title_hint)
                                        .setMessage("抱歉，该车牌号不支持线上支付。")
                                        .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                if(!isFinishing()){
                                                    finish();
                                                }
                                            }
                                        })
                                        .create();
                            }
                            mAlertDialog.show();

                            return;
                        }

                        // Sends the card data from the intent together with the quote's rate
                        // token, name, month count and price. The invoice type goes last, with a
                        // null argument between it and the price.
                        mHandler.createParkingRechargeOrder(parkingCardDTO.getParkingLotId(),
                                parkingCardDTO.getPlateNumber(), parkingCardDTO.getPlateOwnerName(), parkingCardDTO.getPlateOwnerPhone(),parkingCardDTO.getCardNumber(),
                                dto.getRateToken(), dto.getRateName(), dto.getMonthCount().intValue(), dto.getPrice(), null , mInvoiceType);
                    }else{
                        finish();
                    }
                    break;
                case R.id.invoice_container:
                    if(CollectionUtils.isNotEmpty(mParkingInvoiceTypeDTOs)){
                        // The dialog is built from the list on the first click and reused
                        // afterwards, so it keeps the items it was built with.
                        if(mInvoiceDialog == null){
                            ArrayList<BottomDialogItem> bottomDialogItems = new ArrayList<>();
                            for(ParkingInvoiceTypeDTO dto: mParkingInvoiceTypeDTOs){
                                // Invoice type ids are narrowed to int to fit BottomDialogItem,
                                // and InvoiceTypeChooseListener widens them back to long.
                                bottomDialogItems.add(new BottomDialogItem(dto.getId().intValue(),dto.getName()));
                            }

                            // The extra "no invoice" item uses id 0, which then becomes
                            // mInvoiceType when picked.
                            bottomDialogItems.add(new BottomDialogItem(0, "不需要发票"));

                            mInvoiceDialog = new BottomDialog(CardRenewalActivity.this,
                                    bottomDialogItems, new InvoiceTypeChooseListener());
                        }

                        mInvoiceDialog.show();
                    }
                    break;
            }
        }
    };

    private void initView(){
        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mContentContainer = (LinearLayout) findViewById(R.id.content_container);
        // The scene view takes the content container and is added to the root frame.
        // onRequestComplete and onError move it to the success or failed scene.
        mUiSceneView = new UiSceneView(this, mContentContainer);
        mUiSceneView.setEmptyMsg(R.string.empty_hint_text);
        mFrameRoot.addView(mUiSceneView.getView());

        mTvOwnerName = (TextView) findViewById(R.id.tv_owner_name);
        mTvPlateNumber = (TextView) findViewById(R.id.tv_plate_number);
        mTvCardType = (TextView) findViewById(R.id.tv_card_type);
        mTvStartPeriod = (TextView) findViewById(R.id.tv_start_period);
        mTvMonthCount = (TextView) findViewById(R.id.tv_month_count);
        mTvPrice = (TextView) findViewById(R.id.tv_price);
        mTvEndPeriod = (TextView) findViewById(R.id.tv_end_period);
        mInvoiceContainer = (LinearLayout) findViewById(R.id.invoice_container);
        mTvInvoiceType = (TextView) findViewById(R.id.tv_invoice_type);
        mBtnConfirm = (SubmitTextView) findViewById(R.id.btn_confirm);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
    }

    private void initListener(){
        mBtnConfirm.setOnClickListener(mMildClickListener);
        mInvoiceContainer.setOnClickListener(mMildClickListener);
    }

    private void loadData(){
        Intent intent = getIntent();
        json = intent.getStringExtra("json");
        // The card JSON supplies the lot id, plate, owner and card type, both for display and for
        // the server requests.
        parkingCardDTO = GsonHelper.fromJson(json, ParkingCardDTO.class);
        monthlyDiscount = intent.getStringExtra("monthlyDiscount");
        monthlyDiscountFlag = (Byte)intent.getSerializableExtra("monthlyDiscountFlag");
        invoiceFlag = (Byte)intent.getSerializableExtra("invoiceFlag");
        endTime = (Long) intent.getSerializableExtra("endTime");

        if(null != endTime){
            // The start-date field shows the end time passed in by the caller.
            mTvStartPeriod.setText(SDF.format(endTime));
        }

        // The discount tip appears only when the flag matches the SUPPORT code and the discount
        // text is non-empty. For example, a discount of "9" yields "注：线上充值月卡可享9折优惠".
        if(monthlyDiscountFlag != null && ParkingConfigFlag.SUPPORT.getCode() == monthlyDiscountFlag
                && !Utils.isNullString(monthlyDiscount)){
            mTvTips.setText("注：线上充值月卡可享" + monthlyDiscount + "折优惠");
        }

        // Invoice types are requested only when invoicing is supported. A null or other flag hides
        // the row and sends no invoice request.
        if(invoiceFlag != null && invoiceFlag == ParkingConfigFlag.SUPPORT.getCode()){
            mInvoiceContainer.setVisibility(View.VISIBLE);
            mHandler.listParkingInvoiceTypes(parkingCardDTO.getParkingLotId());
        }else{
            mInvoiceContainer.setVisibility(View.GONE);
        }

        // The same masking rule as on the success screen: one character becomes "*", and longer
        // names go through ParkUtil.replace at length minus 2. A null name hides the row.
        if(parkingCardDTO.getPlateOwnerName() != null && !Utils.isNullString(parkingCardDTO.getPlateOwnerName().trim())) {
            String ownerName = parkingCardDTO.getPlateOwnerName().trim();
            int length = ownerName.trim().length();

            if(length == 1) {
                mTvOwnerName.setText("*");
            }
            else if(length > 1){
                String ownerNameStr = ParkUtil.replace(ownerName, ownerName.length() - 2, '*');
                mTvOwnerName.setText(ownerNameStr);
            }
        }else{
            findViewById(R.id.owner_name_container).setVisibility(View.GONE);
        }

        if(!Utils.isNullString(parkingCardDTO.getPlateNumber()))
            mTvPlateNumber.setText(parkingCardDTO.getPlateNumber());
        if(!Utils.isNullString(parkingCardDTO.getCardType()))
            mTvCardType.setText(parkingCardDTO.getCardType());

        // The quote request is sent last. Its completion fills dto, which decides what the confirm
        // button does.
        mHandler.getExpiredRechargeInfo(parkingCardDTO.getParkingLotId(), parkingCardDTO.getPlateNumber());
    }

    /**
     * Runs on the main thread, as ThreadMode.MAIN requests, so it can start an activity and show
     * dialogs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event){
        // Events that arrive before this screen has an order id are ignored.
        if(mOrderId != null) {
            // Status 0 opens the result screen with mode 1, the lot id and the order id, then
            // closes this screen. Status -2 (cancelled) and -1 (failed) only show a dialog and
            // keep the screen open, and any other status does nothing.
            if (event.getStatus() == 0) {
                //支付成功进入支付成功页
                CardRechargeResultActivity.actionActivity(CardRenewalActivity.this, 1,
                        parkingCardDTO.getParkingLotId(), mOrderId);
                finish();
            } else if (event.getStatus() == -2) {
                new AlertDialog.Builder(CardRenewalActivity.this).setMessage("您已取消支付").setPositiveButton("我知道了", null).create().show();
            } else if (event.getStatus() == -1) {
                new AlertDialog.Builder(CardRenewalActivity.this).setMessage("支付失败，请重试").setPositiveButton("我知道了", null).create().show();
            }
        }
    }

    /**
     * Handles the invoice chooser. Any item other than the cancel item sets mInvoiceType and the
     * row text, then dismisses the dialog. A cancel item changes nothing here.
     */
    private class InvoiceTypeChooseListener implements BottomDialog.OnBottomDialogClickListener{
        @Override
        public void onClick(BottomDialogItem item) {
            if(item.getId() != BottomDialog.CANCEL_ID) {
                mInvoiceType = (long)item.getId();
                mTvInvoiceType.setText(item.getTitle());
                mInvoiceDialog.dismiss();
            }
        }
    }
}
