/*
 * Shows a parking card's details and its recharge rates, creates a recharge order for the chosen
 * rate, and hands that order to ZlPayManager for payment. The card arrives as JSON in the
 * launching intent, along with discount and invoice flags. onCreate binds the views, then loadData
 * fills the card fields and sends the invoice-type and rate-list requests through mHandler.
 * Responses reach onRequestComplete, which fills the invoice row and rate grid, or, for an order
 * response, records mOrderId and starts payment. The payment result comes back as a
 * PaymentNotifyEvent, which opens CardRechargeResultActivity on success once mOrderId has been
 * set.
 */
package com.taltevo.android.vendor.modual.park.recharge;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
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
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.recharge.adapter.ParkingRechargeAdapter;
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
import com.taltevo.rest.parking.ListParkingInvoiceTypesRestResponse;
import com.taltevo.rest.parking.ListParkingRechargeRatesRestResponse;
import com.taltevo.rest.parking.ParkingCardDTO;
import com.taltevo.rest.parking.ParkingConfigFlag;
import com.taltevo.rest.parking.ParkingInvoiceTypeDTO;
import com.taltevo.rest.parking.ParkingRechargeRateDTO;
import com.taltevo.rest.parking.ParkingSupportOnlinePaidStatus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CardRechargeActivity extends BaseFragmentActivity {

    /**
     * Set only from an order response and null before that, so onPaymentNotifyEvent ignores
     * payment events that arrive before this screen has created an order.
     */
    private Long mOrderId;
    /**
     * Invoice type id sent with the order: null until invoice types load, then the first type's
     * id, then whatever the user picks, with 0 for the extra item appended to the invoice dialog.
     */
    private Long mInvoiceType;
    private Byte monthlyDiscountFlag;
    private Byte invoiceFlag;
    private String monthlyDiscount;
    private FrameLayout mFrameRoot;
    private UiSceneView mUiSceneView;
    private LinearLayout mContentContainer;

    private TextView mTvOwnerName;
    private TextView mTvPlateNumber;
    private TextView mTvCardType;
    private TextView mTvValidityPeriod;
    private GridView mGridCardRecharge;
    private LinearLayout mSpecialContainer;
    private TextView mTvSpecialPrice;
    private LinearLayout mInvoiceContainer;
    private TextView mTvInvoiceType;
    private TextView mTvTips;
    private SubmitTextView mBtnConfirm;

    /**
     * Raw card JSON from the intent, parsed into parkingCardDTO in loadData.
     */
    private String json;
    /**
     * Built on the first confirm tap that needs it and reused on later taps.
     */
    private AlertDialog mAlertDialog;
    private BottomDialog mInvoiceDialog;
    private ParkingCardDTO parkingCardDTO;
    /**
     * The rate the order is created for; it stays null until a non-empty rate list arrives, and
     * while it is null the confirm button closes the screen instead of ordering.
     */
    private ParkingRechargeRateDTO parkingRechargeRateDTO;
    /**
     * Shared static formatter for the card's end date, producing a year-month-day string with
     * Chinese unit characters.
     */
    private static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    /**
     * Starts empty, so tapping the invoice row does nothing until the invoice-type response
     * replaces this list.
     */
    private List<ParkingInvoiceTypeDTO> mParkingInvoiceTypeDTOs = new ArrayList<>();

    /**
     * The extra keys must match those read in loadData, and the two Byte flags travel as
     * Serializable extras, which is why loadData reads them with getSerializableExtra.
     * FLAG_ACTIVITY_SINGLE_TOP reuses an instance already at the top of the task instead of
     * stacking a second one.
     */
    public static void actionActivity(Context context, String json, String monthlyDiscount, Byte monthlyDiscountFlag, Byte invoiceFlag) {
        Intent intent = new Intent(context, CardRechargeActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("monthlyDiscount", monthlyDiscount);
        intent.putExtra("monthlyDiscountFlag", monthlyDiscountFlag);
        intent.putExtra("invoiceFlag", invoiceFlag);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_recharge);
        initView();
        initListener();
        // loadData has to run after initView because it writes straight into the bound views, and
        // the responses it triggers update them too.
        loadData();
    }

    private void initView() {
        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mContentContainer = (LinearLayout) findViewById(R.id.content_container);
        // UiSceneView wraps mContentContainer to switch between loading, failed and success
        // scenes, and its own view is added as a child of frame_root.
        mUiSceneView = new UiSceneView(this, mContentContainer);
        mUiSceneView.setEmptyMsg(R.string.empty_hint_text);
        mFrameRoot.addView(mUiSceneView.getView());

        mTvOwnerName = (TextView) findViewById(R.id.tv_owner_name);
        mTvPlateNumber = (TextView) findViewById(R.id.tv_plate_number);
        mTvCardType = (TextView) findViewById(R.id.tv_card_type);
        mTvValidityPeriod = (TextView) findViewById(R.id.tv_validity_period);
        mGridCardRecharge = (GridView) findViewById(R.id.grid_card_recharge);
        mSpecialContainer = (LinearLayout) findViewById(R.id.special_price_container);
        mTvSpecialPrice = (TextView) findViewById(R.id.tv_special_price);
        mInvoiceContainer = (LinearLayout) findViewById(R.id.invoice_container);
        mTvInvoiceType = (TextView) findViewById(R.id.tv_invoice_type);
        mBtnConfirm = (SubmitTextView) findViewById(R.id.btn_confirm);
        mTvTips = (TextView) findViewById(R.id.tv_tips);
    }

    private void initListener() {
        mBtnConfirm.setOnClickListener(mMildClickListener);
        mInvoiceContainer.setOnClickListener(mMildClickListener);
    }

    /**
     * Requires a json extra that parses to a card, because parkingCardDTO is dereferenced here and
     * in the click handler without a null check.
     */
    private void loadData() {
        Intent intent = getIntent();
        json = intent.getStringExtra("json");
        parkingCardDTO = GsonHelper.fromJson(json, ParkingCardDTO.class);
        monthlyDiscount = intent.getStringExtra("monthlyDiscount");
        monthlyDiscountFlag = (Byte) intent.getSerializableExtra("monthlyDiscountFlag");
        invoiceFlag = (Byte) intent.getSerializableExtra("invoiceFlag");
        // The null check must come first because == against getCode() unboxes the Byte; the
        // discount tip is set only when the flag equals SUPPORT and a discount string is present.
        if (monthlyDiscountFlag != null && ParkingConfigFlag.SUPPORT.getCode() == monthlyDiscountFlag) {
            if (!Utils.isNullString(monthlyDiscount)) {
                mTvTips.setText("注：线上充值月卡可享" + monthlyDiscount + "折优惠");
            }
        }
        // Invoice types are requested only when invoicing is supported; otherwise the row and its
        // divider are hidden and mInvoiceType stays null in the order.
        if (invoiceFlag != null && invoiceFlag == ParkingConfigFlag.SUPPORT.getCode()) {
            mInvoiceContainer.setVisibility(View.VISIBLE);
            mHandler.listParkingInvoiceTypes(parkingCardDTO.getParkingLotId());
        } else {
            findViewById(R.id.divider).setVisibility(View.GONE);
            mInvoiceContainer.setVisibility(View.GONE);
        }
        // The trimmed name is used here, so a name of only spaces hides the row. A null name also
        // hides the row.
        if (parkingCardDTO.getPlateOwnerName() != null && !Utils.isNullString(parkingCardDTO.getPlateOwnerName().trim())) {
            String ownerName = parkingCardDTO.getPlateOwnerName().trim();
            int length = ownerName.trim().length();
            // A one-character name becomes a single asterisk; longer names go to ParkUtil.replace
            // with index length minus 2, so a three-character name passes index 1.
            if (length == 1) {
                mTvOwnerName.setText("*");
            } else if (length > 1) {
                mTvOwnerName.setText(ParkUtil.replace(ownerName, ownerName.length() - 2, '*'));
            }
        } else {
            findViewById(R.id.owner_name_container).setVisibility(View.GONE);
        }
        // Plate number, card type and end date are each set only when present, leaving the view
        // untouched otherwise.
        if (!Utils.isNullString(parkingCardDTO.getPlateNumber())) {
            mTvPlateNumber.setText(parkingCardDTO.getPlateNumber());
        }
        if (!Utils.isNullString(parkingCardDTO.getCardType())) {
            mTvCardType.setText(parkingCardDTO.getCardType());
        }
        if (parkingCardDTO.getEndTime() != null) {
            mTvValidityPeriod.setText(SDF.format(parkingCardDTO.getEndTime()));
        }
        // The special-price row is shown only when the card carries a non-empty free amount
        // string.
        if (!Utils.isNullString(parkingCardDTO.getFreeAmount())) {
            mSpecialContainer.setVisibility(View.VISIBLE);
            mTvSpecialPrice.setText(parkingCardDTO.getFreeAmount());
        } else {
            mSpecialContainer.setVisibility(View.GONE);
        }
        // The rate list is requested on every load, whatever the invoice flag, and its response
        // decides whether ordering is possible at all.
        mHandler.listParkingRechargeRates(parkingCardDTO.getParkingLotId(), parkingCardDTO.getCardNumber(), parkingCardDTO.getPlateNumber());
    }

    /**
     * One handler serves both the confirm button and the invoice row, dispatched by view id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.btn_confirm:
                    // A null rate means no rate has been loaded (an empty list or no response
                    // yet), so the button just closes the screen, matching the back label set for
                    // an empty list.
                    if (parkingRechargeRateDTO != null) {
                        // Cards marked NOTSUPPORT for online payment get a dialog instead of an
                        // order, and its positive button closes this screen as well.
                        if (parkingCardDTO.getIsSupportOnlinePaid() != null
                                && parkingCardDTO.getIsSupportOnlinePaid() == ParkingSupportOnlinePaidStatus.NOTSUPPORT.getCode()) {
                            if (mAlertDialog == null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(CardRechargeActivity.this)
                                        .setTitle(R.string.dialog_title_hint)
                                        .setMessage("抱歉，该车牌号不支持线上支付。")
                                        .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                // The isFinishing check keeps finish from being
                                                // called again on an activity that is already
                                                // closing.
                                                if (!isFinishing()) {
                                                    finish();
                                                }
                                            }
                                        });
                                mAlertDialog = builder.create();
                            }
                            mAlertDialog.show();
                            return;
                        }
                        // Card fields and the chosen rate go into the order request; the tenth
                        // argument is passed as null, and mInvoiceType may be null, 0 or a type
                        // id.
                        mHandler.createParkingRechargeOrder(
                                parkingCardDTO.getParkingLotId(),//parkingLotId
                                parkingCardDTO.getPlateNumber(),//plateNumber
                                parkingCardDTO.getPlateOwnerName(),//plateOwnerName
                                parkingCardDTO.getPlateOwnerPhone(),//plateOwnerPhone
                                parkingCardDTO.getCardNumber(),//cardNo
                                parkingRechargeRateDTO.getRateToken(),//rateToken
                                parkingRechargeRateDTO.getRateName(),//rateName
                                parkingRechargeRateDTO.getMonthCount(),//monthCount
                                parkingRechargeRateDTO.getPrice(), // price
                                null,
                                mInvoiceType // invoice type
                        );
                    } else {
                        finish();
                    }
                    break;
                case R.id.invoice_container:
                    // The dialog opens only once at least one invoice type has loaded.
                    if (CollectionUtils.isNotEmpty(mParkingInvoiceTypeDTOs)) {
                        // The dialog is built from the list on the first tap and cached, so its
                        // items stay fixed after that.
                        if (mInvoiceDialog == null) {
                            ArrayList<BottomDialogItem> list = new ArrayList<>();
                            for (ParkingInvoiceTypeDTO dto : mParkingInvoiceTypeDTOs) {
                                // Each type id is narrowed to int for the dialog item and widened
                                // back to long when chosen in InvoiceTypeChooseListener.
                                list.add(new BottomDialogItem(dto.getId().intValue(), dto.getName()));
                            }
                            // An extra item with id 0 is appended after the loaded types; choosing
                            // it sets mInvoiceType to 0.
                            list.add(new BottomDialogItem(0, "不需要发票"));
                            mInvoiceDialog = new BottomDialog(CardRechargeActivity.this, list, new InvoiceTypeChooseListener());
                        }
                        mInvoiceDialog.show();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * A non-cancel tap in the invoice dialog replaces mInvoiceType and the row's label before
     * closing the dialog.
     */
    private class InvoiceTypeChooseListener implements BottomDialog.OnBottomDialogClickListener {
        @Override
        public void onClick(BottomDialogItem item) {
            int id = item.getId();
            // 65536 is ignored, any other item selects an invoice type
            if (id != BottomDialog.CANCEL_ID) {
                mInvoiceType = (long) item.getId();
                mTvInvoiceType.setText(item.getTitle());
                mInvoiceDialog.dismiss();
            }
        }
    }


    /**
     * Routes ParkHandler requests through this activity's executeRequest and leaves the progress
     * and for-result hooks empty. Responses, errors and state changes drive the scene view and the
     * confirm button.
     */
    private ParkHandler mHandler = new ParkHandler(this) {

        @Override
        public void call(Request request) {
            CardRechargeActivity.this.executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            // The request is cancelled directly through Volley.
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
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int e, String message) {
            // A failed rate request shows the failed scene, while a failed order request puts the
            // button back to state 1; any other request id returns false.
            switch (request.getId()) {
                case ParkHandler.REST_LIST_PARKING_RECHARGE_RATES:
                    // recharge rate list
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                    return true;
                case ParkHandler.REST_CREATE_PARKING_RECHARGE_ORDER:
                case ParkHandler.REST_CREATE_PARKING_RECHARGE_ORDER_V2:
                    // order creation
                    mBtnConfirm.updateState(1);
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // The confirm button is set to state 2 while an order request runs and back to 1 when
            // it quits or is done, so the button reflects an order in flight.
            switch (state) {
                case RUNNING:
                    switch (request.getId()) {
                        case ParkHandler.REST_CREATE_PARKING_RECHARGE_ORDER:
                        case ParkHandler.REST_CREATE_PARKING_RECHARGE_ORDER_V2:
                            mBtnConfirm.updateState(2);
                            break;
                        default:
                            break;
                    }
                    break;
                case QUIT:
                case DONE:
                    switch (request.getId()) {
                        case ParkHandler.REST_LIST_PARKING_RECHARGE_RATES:
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                            break;
                        case ParkHandler.REST_CREATE_PARKING_RECHARGE_ORDER:
                        case ParkHandler.REST_CREATE_PARKING_RECHARGE_ORDER_V2:
                            mBtnConfirm.updateState(1);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Dispatches a finished response by request id and casts it to the response class named in
     * that case, so each id must arrive with that class.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        int id = request.getId();
        switch (id) {
            case 1014:
                // invoice types
                ListParkingInvoiceTypesRestResponse invoiceTypesRestResponse =
                        (ListParkingInvoiceTypesRestResponse) response;
                // The first invoice type is preselected so the order carries a type without the
                // user opening the dialog; an empty or null list hides the row and divider
                // instead.
                mParkingInvoiceTypeDTOs = invoiceTypesRestResponse.getResponse();
                if (CollectionUtils.isNotEmpty(mParkingInvoiceTypeDTOs)) {
                    ParkingInvoiceTypeDTO ParkingInvoiceTypeDTO = mParkingInvoiceTypeDTOs.get(0);
                    mInvoiceType = ParkingInvoiceTypeDTO.getId();
                    mTvInvoiceType.setText(ParkingInvoiceTypeDTO.getName());
                } else {
                    findViewById(R.id.divider).setVisibility(View.GONE);
                    mInvoiceContainer.setVisibility(View.GONE);
                }
                break;
            case 1003:
                // recharge rate list
                ListParkingRechargeRatesRestResponse listParkingRechargeRatesRestResponse = (ListParkingRechargeRatesRestResponse) response;
                // An empty or null rate list hides the grid and relabels the button, leaving
                // parkingRechargeRateDTO null so that confirm closes the screen.
                if (!CollectionUtils.isNotEmpty(listParkingRechargeRatesRestResponse.getResponse())) {
                    mGridCardRecharge.setVisibility(View.GONE);
                    mBtnConfirm.setText("返回");
                } else {
                    List<ParkingRechargeRateDTO> list = listParkingRechargeRatesRestResponse.getResponse();
                    ParkingRechargeAdapter adapter = new ParkingRechargeAdapter(list, monthlyDiscountFlag);
                    mGridCardRecharge.setAdapter(adapter);
                    // setItemChecked only marks the cell and does not call the item click
                    // listener, which is why the first rate is also stored directly a few lines
                    // below.
                    mGridCardRecharge.setItemChecked(0, true);//默认选中
                    mGridCardRecharge.setOnItemClickListener(new OnMildItemClickListener() {
                        @Override
                        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Each later tap replaces the selected rate with the tapped grid item.
                            parkingRechargeRateDTO = (ParkingRechargeRateDTO) parent.getItemAtPosition(position);
                        }
                    });
                    parkingRechargeRateDTO = list.get(0);
                    mBtnConfirm.setText("确定");
                }
                // The success scene is shown for an empty list as well as a filled one.
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                break;

            case 1004:
                //下单
                CreateParkingRechargeOrderRestResponse orderRestResponse = (CreateParkingRechargeOrderRestResponse) response;
                CommonOrderDTO orderResponse = orderRestResponse.getResponse();
                if (orderResponse != null) {
                    // mOrderId is stored before payment starts so that the later payment event can
                    // pass it on to the result screen.
                    mOrderId = Utils.isNullString(orderResponse.getOrderNo()) ? 0 : Long.parseLong(orderResponse.getOrderNo());//orderNo为空时直接parse会抛出NumberFormatException
                    // The order fields are copied one by one into the payment DTO, with totalFee
                    // turned into its string form.
                    ZlPayOrderInfoDTO zlPayOrderInfoDTO = new ZlPayOrderInfoDTO();
                    zlPayOrderInfoDTO.orderType = orderResponse.getOrderType();
                    zlPayOrderInfoDTO.subject = orderResponse.getSubject();
                    zlPayOrderInfoDTO.body = orderResponse.getBody();
                    zlPayOrderInfoDTO.totalFee = String.valueOf(orderResponse.getTotalFee());
                    zlPayOrderInfoDTO.orderNo = orderResponse.getOrderNo();
                    zlPayOrderInfoDTO.signature = orderResponse.getSignature();
                    zlPayOrderInfoDTO.appKey = orderResponse.getAppKey();
                    zlPayOrderInfoDTO.timestamp = orderResponse.getTimestamp();
                    zlPayOrderInfoDTO.randomNum = orderResponse.getRandomNum();
                    ZlPayManager.getInstance().pay(this, zlPayOrderInfoDTO);
                }
                break;
            case 1005:
                //下单
                CreateParkingRechargeOrderV2RestResponse rechargeOrderV2RestResponse =
                        (CreateParkingRechargeOrderV2RestResponse) response;
                PreOrderDTO preOrderResponse = rechargeOrderV2RestResponse.getResponse();
                if (preOrderResponse != null) {
                    // The V2 order response is handed to the payment manager as is, and only its
                    // order id is kept here.
                    mOrderId = preOrderResponse.getOrderId();
                    ZlPayManager.getInstance().pay(this, preOrderResponse);
                }
                break;
        }
    }

    /**
     * Delivered on the main thread. Status 0 opens the result screen for TYPE_CARD_RECHARGE with
     * the lot id and mOrderId, then closes this screen. Statuses -2 and -1 each show a message
     * dialog and keep the screen open for another attempt, and any other status is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        if (mOrderId != null) {
            if (event.getStatus() == 0) {
                //成功
                CardRechargeResultActivity.actionActivity(this,
                        CardRechargeResultActivity.TYPE_CARD_RECHARGE,
                        parkingCardDTO.getParkingLotId(),
                        mOrderId);
                finish();
            } else if (event.getStatus() == -2) {
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage("您已取消支付")
                        .setPositiveButton("我知道了", null)
                        .create();
                dialog.show();
            } else if (event.getStatus() == -1) {
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage("支付失败，请重试")
                        .setPositiveButton("我知道了", null)
                        .create();
                dialog.show();
            }
        }
    }
}
