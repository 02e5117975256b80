/*
 * Shows a confirmation form for a parking booking bill that arrives as JSON, collects the plate
 * number and owner details, and submits them through a ParkHandler request. After submission it
 * either confirms a free booking or hands the returned order to the payment manager. loadData
 * fills the form from the intent, local preferences and the user cache, and when
 * RentalUtils.isAuth holds it also fires contact and address requests whose results come back
 * through onRequestComplete. A reserve click runs checkValid, which builds the shared mDTO that
 * reserve then serializes. Payment results arrive as events on the main thread and lead to the
 * order detail screen or a dialog.
 */
package com.taltevo.android.vendor.modual.park.vipparking;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.pay.PaymentNotifyEvent;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.pay.ZlPayOrderInfoDTO;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitTextView;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.apply.ChooseOrgAddressActivity;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.order.CommonOrderDTO;
import com.taltevo.rest.order.PreOrderDTO;
import com.taltevo.rest.organization.ListOrganizationAddressesRestResponse;
import com.taltevo.rest.organization.ListOrganizationContactCommandResponse;
import com.taltevo.rest.organization.ListOrganizationContactsRestResponse;
import com.taltevo.rest.organization.OrgAddressDTO;
import com.taltevo.rest.organization.OrganizationContactDTO;
import com.taltevo.rest.rentalv2.AddRentalOrderUsingInfoResponse;
import com.taltevo.rest.rentalv2.AddRentalOrderUsingInfoRestResponse;
import com.taltevo.rest.rentalv2.AddRentalOrderUsingInfoV2Response;
import com.taltevo.rest.rentalv2.AddRentalOrderUsingInfoV2RestResponse;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.VipParkingUseInfoDTO;

import java.text.DecimalFormat;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class OrderConfirmActivity extends BaseFragmentActivity {

    /**
     * Drops trailing zeros and keeps at most two decimals, so 30.0 shows as "30" and 12.456 as
     * "12.46".
     */
    private static final DecimalFormat DECIMAL_FORMAT  = new DecimalFormat("#.##");

    private EditText mEtCarNo;

    private TextView mTvParkingLot;

    private CleanableEditText mEtCarOwnerName;

    private CleanableEditText mEtCarOwnerMobile;

    private CleanableEditText mEtCarOwnerCompany;

    private TextView mTvPrice;

    private TextView mTvCompanyName;

    private SubmitTextView mTvReserve;

    /**
     * Both dialogs are created lazily on the first matching payment event and reused on later
     * ones, so repeated events show the same instance.
     */
    private AlertDialog mErrorDialog;
    private AlertDialog mCancelDialog;
    /**
     * Stays null until a paid order has been created in onRequestComplete, and
     * onPaymentNotifyEvent ignores every event while it is null.
     */
    private Long mOrderNo;

    /**
     * Parsed once from the "json" extra in loadData; its bill id, price and custom object feed the
     * form, the submit request and the order detail navigation.
     */
    private RentalBillDTO mRentalBillDTO;

    private String mParkingPlateNumber;

    /**
     * Mirrors the bill's total price, with null treated as 0; a value of exactly 0 makes a
     * successful submit show a confirmation dialog instead of starting payment.
     */
    private double total = 0;

    /**
     * Read from the bill's custom object JSON; optLong leaves it 0 and optString leaves the name
     * empty when the key is absent.
     */
    private long mParkingLotId;
    private String mParkingLotName;

    /**
     * Rebuilt by checkValid on every valid reserve attempt and serialized to JSON by reserve, so
     * it must be set before the request goes out.
     */
    private VipParkingUseInfoDTO mDTO;

    private TextView mTvApartment;

    private TextView mTvUserName;

    /**
     * Starts as the cached nick name and is replaced by the first organization contact's name when
     * one is returned; the current value is sent with the reservation.
     */
    private String username;

    /**
     * Running scroll offset applied to the root on every layout pass; it grows while the keyboard
     * is shown and resets to 0 when it hides.
     */
    private int scrollToPosition = 0;

    private TextView mTvCarAreaPrefix;
    private TextView mTvCarAreaCode;
    private TextView mTvMobile;
    private TextView mTvTime;

    /**
     * Passed through from the launching intent to the submit request unchanged; it defaults to 0
     * when the extra is missing.
     */
    private byte mRentalType;

    /**
     * Taken from the first organization address, or from a later address choice in
     * onActivityResult, and sent with the reservation; it stays null when no address was loaded.
     */
    private Long mAddressId;

    /**
     * Callers must pass the bill as JSON that GsonHelper can read into a RentalBillDTO, because
     * loadData dereferences the parsed object without a null check.
     */
    public static void actionActivity(Context context, String json, byte rentalType) {
        Intent intent = new Intent(context, OrderConfirmActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("rentalType", rentalType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_order_confirm);

        // Views must be bound before listeners are attached and before loadData writes into them.
        initView();
        initListener();
        loadData();
    }

    private void initView() {
        mTvParkingLot = findViewById(R.id.tv_parking_lot);
        mTvCompanyName = findViewById(R.id.tv_company_name);
        mTvApartment = (TextView) findViewById(R.id.tv_apartment);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvMobile = findViewById(R.id.tv_mobile);
        mTvTime = findViewById(R.id.tv_time);
        mTvCarAreaPrefix = findViewById(R.id.tv_car_area_prefix);
        mTvCarAreaCode = findViewById(R.id.tv_car_area_code);
        mEtCarNo = findViewById(R.id.et_car_no);
        mEtCarNo.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        mEtCarOwnerName = findViewById(R.id.et_car_owner_name);
        // Caps the owner name at 16 and the company name at 32 characters, showing the given
        // message when the limit is hit.
        ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(OrderConfirmActivity.this, mEtCarOwnerName, 16, "最多输入16个字");
        mEtCarOwnerMobile = findViewById(R.id.et_car_owner_mobile);
        mEtCarOwnerCompany = findViewById(R.id.et_car_owner_company);
        ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(OrderConfirmActivity.this, mEtCarOwnerCompany, 32, "最多输入32个字");

        // Without authorization the company and building rows are hidden, which matches loadData
        // skipping the contact and address requests in the same case.
        if (!RentalUtils.isAuth(this)) {
            findViewById(R.id.company_container).setVisibility(View.GONE);
            findViewById(R.id.building_container).setVisibility(View.GONE);
        }

        mTvPrice = findViewById(R.id.tv_price);
        mTvReserve = findViewById(R.id.tv_reserve);

        // Keeps the reserve button above the soft keyboard when it opens.
        autoScrollView(findViewById(R.id.container), mTvReserve);

    }

    /**
     * Detects the keyboard from layout changes alone: if more than 150 pixels of the root view lie
     * below the visible frame, it treats the keyboard as shown and scrolls the root so
     * scrollToView's bottom edge meets the frame's bottom.
     */
    private void autoScrollView(View root, View scrollToView){
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                //获取root在窗体的可视区域
                root.getWindowVisibleDisplayFrame(rect);
                //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
                int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
                //若不可视区域高度大于150，则键盘显示
                if (rootInvisibleHeight > 150) {
                    //获取scrollToView在窗体的坐标,location[0]为x坐标，location[1]为y坐标
                    int[] location = new int[2];
                    scrollToView.getLocationInWindow(location);
                    //计算root滚动高度，使scrollToView在可见区域
                    int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
                    scrollToPosition += srollHeight;
                }else {
                    //键盘隐藏
                    scrollToPosition = 0;
                }
                // Runs on every global layout, including the pass triggered by this scroll itself,
                // which is why the offset is kept cumulative rather than recomputed from zero.
                root.scrollTo(0,scrollToPosition);
            }
        });
    }

    /**
     * All three views share one MildClickListener, which dispatches on view id.
     */
    private void initListener() {
        mTvCarAreaPrefix.setOnClickListener(mMildClickListener);
        mTvCarAreaCode.setOnClickListener(mMildClickListener);
        mTvReserve.setOnClickListener(mMildClickListener);
    }

    private void loadData() {
        Intent intent = getIntent();
        // The parsed bill is used right away, so a missing or unreadable extra that yields null
        // would fail on the next call.
        mRentalBillDTO = GsonHelper.fromJson(intent.getStringExtra("json"), RentalBillDTO.class);
        mRentalType = intent.getByteExtra("rentalType",(byte)0);

        // The custom object is a JSON string; a parse failure is only printed, leaving the lot id
        // at 0 and the lot name null.
        String customObject = mRentalBillDTO.getCustomObject();
        if(!Utils.isNullString(customObject)){
            try {
                JSONObject object = new JSONObject(customObject);
                mParkingLotId = object.optLong("parkingLotId");
                mParkingLotName = object.optString("parkingLotName");
                mTvParkingLot.setText(mParkingLotName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String useDetail = mRentalBillDTO.getUseDetail();

        if(!Utils.isNullString(useDetail)){
            mTvTime.setText(useDetail);
        }

        if(!Utils.isNullString(EntityHelper.getEntityContextDisplay())){
            mTvCompanyName.setText(EntityHelper.getEntityContextDisplay());
        }

        if (!Utils.isNullString(LocalPreferences.getAccount(this))) {
            mTvMobile.setText(LocalPreferences.getAccount(this));
        }

        //设置默认的用户名
        username = UserCacheSupport.get(this).getNickName();
        // A first value for the contact name that the contact response may overwrite.
        mTvUserName.setText(username);

        // Converts the bill's price to a double; the same BigDecimal-like value is also kept as a
        // string in checkValid.
        total = mRentalBillDTO.getTotalPrice() == null ? 0 : mRentalBillDTO.getTotalPrice().doubleValue();

        // Builds the price label: the currency sign spans index 0 to 1 at 14dp, and the formatted
        // amount spans from 1 to the end at 20dp. A total of 12.5 gives "¥12.5".
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("¥");
        ssb.setSpan(new AbsoluteSizeSpan(14, true), 0, 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ssb.append(DECIMAL_FORMAT.format(total));
        ssb.setSpan(new AbsoluteSizeSpan(20, true), 1, ssb.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvPrice.setText(ssb);

        // The stored plate is split into its first character, its second character and the rest;
        // for "XA12345" the prefix shows "X", the code shows "A" and the edit text gets "12345",
        // with the cursor placed at the end. It needs at least two characters.
        mParkingPlateNumber = LocalPreferences.getString(this, "pref_key_plate_number", "");
        if (!Utils.isNullString(mParkingPlateNumber)) {
            mTvCarAreaPrefix.setText(mParkingPlateNumber.substring(0, 1));
            mTvCarAreaCode.setText(mParkingPlateNumber.substring(1, 2));
            mEtCarNo.setText(mParkingPlateNumber.substring(2, mParkingPlateNumber.length()));
            mEtCarNo.setSelection(mEtCarNo.getText().length());
        }

        // Both requests run in parallel and are handled independently in onRequestComplete.
        if (RentalUtils.isAuth(this)) {
            mHandler.listOrganizationContact();
            mHandler.listOrganizationAddresses();
        } else{
            mTvApartment.setText("无");
        }

    }

    /**
     * checkValid both validates the form and fills mDTO, so the request is sent only with a
     * freshly built DTO.
     */
    private void reserve() {
        if (checkValid()) {
            mHandler.addRentalOrderUsingInfo(mRentalBillDTO.getRentalBillId(),mRentalType, GsonHelper.toJson(mDTO),username,mAddressId);
        }
    }

    /**
     * Fields are checked in order: plate, owner name, owner mobile (empty first, then format). The
     * first failure shows a toast and returns false before any DTO is built. The company field is
     * optional.
     */
    private boolean checkValid() {
        final String carNo = mEtCarNo.getText().toString().trim();
        if (Utils.isNullString(carNo)) {
            ToastManager.showToastShort(this, R.string.license_plate_number_not_null_tips);
            return false;
        }

        final String carOwnerName = mEtCarOwnerName.getText().toString().trim();
        if (Utils.isNullString(carOwnerName)) {
            ToastManager.showToastShort(this, R.string.car_owner_name_not_null_tips);
            return false;
        }

        final String carOwnerMobile = mEtCarOwnerMobile.getText().toString().trim();
        if (Utils.isNullString(carOwnerMobile)) {
            ToastManager.showToastShort(this, R.string.car_owner_mobile_not_null_tips);
            return false;
        } else if(!ValidatorUtil.isPhoneNumber(carOwnerMobile)){
            ToastManager.showToastShort(this, R.string.toast_sign_in_correct_phone);
            return false;
        }

        final String carOwnerCompany = mEtCarOwnerCompany.getText().toString().trim();
        // The full plate is the two picker values plus the typed digits, for example "X" + "A" +
        // "12345".
        String plateNumber = mTvCarAreaPrefix.getText().toString().trim()+mTvCarAreaCode.getText().toString().trim()+carNo;

        // Hides the keyboard only once every required field has passed, just before the DTO is
        // built.
        SmileyUtils.hideSoftInput(this, mEtCarOwnerMobile);

        mDTO = new VipParkingUseInfoDTO();
        mDTO.setParkingLotId(mParkingLotId);
        mDTO.setParkingLotName(mParkingLotName);
        mDTO.setPlateNumber(plateNumber);
        mDTO.setPlateOwnerName(carOwnerName);
        mDTO.setPlateOwnerPhone(carOwnerMobile);
        // An empty company is left unset on the DTO rather than sent as an empty string.
        if(!Utils.isNullString(carOwnerCompany)){
            mDTO.setPlateOwnerEnterpriseName(carOwnerCompany);
        }
        //Remark:传金额
        if (mRentalBillDTO.getTotalPrice() != null) {
            // The price is sent as a string taken from the bill, not from the rounded display
            // text.
            mDTO.setPriceStr(mRentalBillDTO.getTotalPrice().toString());
        }
        return true;
    }

    /**
     * The two picker taps open a choice dialog that writes the selection into the tapped TextView,
     * using the province-prefix or alphabet string array.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_car_area_prefix:
                    ParkUtil.showDialog(OrderConfirmActivity.this, mTvCarAreaPrefix, getResources().getStringArray(R.array.car_prefix_items));
                    break;
                case R.id.tv_car_area_code:
                    ParkUtil.showDialog(OrderConfirmActivity.this, mTvCarAreaCode, getResources().getStringArray(R.array.alphabet_items));
                    break;
                case R.id.tv_reserve:
                    reserve();
                    break;
            }
        }
    };

    /**
     * Bridges ParkHandler to the activity: requests run through executeRequest, results go to
     * onRequestComplete, and the reserve button's state follows the submit request's lifecycle.
     */
    private ParkHandler mHandler = new ParkHandler(this) {

        @Override
        public void call(Request request) {
            OrderConfirmActivity.this.executeRequest(request);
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

        // Restores the reserve button to state 1 when either submit request fails; other request
        // errors leave it alone.
        @Override
        public boolean onError(RestRequestBase request, int error, String message) {
            switch (request.getId()) {
                case ParkHandler.REST_ADD_RENTAL_ORDER_USING_INFO:
                case ParkHandler.REST_ADD_RENTAL_ORDER_USING_INFO_V2:
                    mTvReserve.updateState(1);
                    break;
            }

            // Returning false leaves the error unmarked as handled by this override.
            return false;
        }

        // Puts the reserve button in state 2 while a submit request is running and back to state 1
        // once it is done or quits; other request ids and states are ignored.
        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                case RUNNING:
                    switch (request.getId()) {
                        case ParkHandler.REST_ADD_RENTAL_ORDER_USING_INFO:
                        case ParkHandler.REST_ADD_RENTAL_ORDER_USING_INFO_V2:
                            mTvReserve.updateState(2);
                            break;
                    }
                    break;
                case DONE:
                case QUIT:
                    switch (request.getId()) {
                        case ParkHandler.REST_ADD_RENTAL_ORDER_USING_INFO:
                        case ParkHandler.REST_ADD_RENTAL_ORDER_USING_INFO_V2:
                            mTvReserve.updateState(1);
                            break;
                    }
                    break;
            }
        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

        }
    };

    /**
     * Dispatches on the numeric request id and casts the response to the type that each case
     * expects; ids not listed are ignored.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            // The address-list case: the first address is selected by default, and its building
            // and apartment names are joined into the label.
            case 1012: {
                final List<OrgAddressDTO> orgAddressDTOs = ((ListOrganizationAddressesRestResponse) response).getResponse();
                if (CollectionUtils.isNotEmpty(orgAddressDTOs)) {
                    mAddressId = orgAddressDTOs.get(0).getAddressId();
                    mTvApartment.setText(orgAddressDTOs.get(0).getBuildingName() + orgAddressDTOs.get(0).getApartmentName());
                    //多个地址时可点击选择
                    if (orgAddressDTOs.size() > 1) {
                        // Only when there is more than one address does the label get an arrow and
                        // a click that opens the chooser with the full list and the current id;
                        // with one address it stays plain.
                        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_navigation_next);
                        mTvApartment.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        mTvApartment.setOnClickListener(new MildClickListener() {
                            @Override
                            public void onMildClick(View view) {
                                ChooseOrgAddressActivity.actionActivity(OrderConfirmActivity.this, GsonHelper.toJson(orgAddressDTOs), mAddressId);
                            }
                        });
                    }
                } else {
                    // An empty or null list shows the same placeholder text used when the user is
                    // unauthorized, and mAddressId stays null.
                    mTvApartment.setText("无");
                }
                break;
            }
            // The contact case: only the first member is used, and a blank contact name keeps the
            // previous username.
            case 2003: {
                ListOrganizationContactCommandResponse contactResponse = ((ListOrganizationContactsRestResponse) response).getResponse();
                if (contactResponse != null && CollectionUtils.isNotEmpty(contactResponse.getMembers())) {
                    List<OrganizationContactDTO> members = contactResponse.getMembers();
                    if (!Utils.isNullString(members.get(0).getContactName())) {
                        username = members.get(0).getContactName();
                        mTvUserName.setText(username);
                    }
                }
                break;
            }
            // The first submit-result case: a free bill shows a dialog, otherwise the returned
            // order is converted into a payment request.
            case 2016:
                if(total == 0){
                    AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title_hint)
                            .setMessage(R.string.booking_success)
                            .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    OrderDetailActivity.actionActivity(OrderConfirmActivity.this, mRentalBillDTO.getRentalBillId());
                                    finish();
                                    finish();
                                }
                            })
                            .create();
                    // Touches outside cannot dismiss the dialog; back cancels it and just
                    // finishes, while the confirm button also opens the order detail screen.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
                    dialog.show();
                }else{
                    AddRentalOrderUsingInfoResponse resp = ((AddRentalOrderUsingInfoRestResponse)response).getResponse();
                    // A missing response or order silently ends handling, so no payment starts and
                    // mOrderNo stays null.
                    if (resp == null || resp.getOrderDTO() == null) {
                        return;
                    }

                    CommonOrderDTO commonOrderDTO = resp.getOrderDTO();
                    // A blank order number becomes 0L, which is still non-null, so payment events
                    // are processed afterwards.
                    mOrderNo = Utils.isNullString(commonOrderDTO.getOrderNo()) ? 0L : Long.parseLong(commonOrderDTO.getOrderNo());

                    // Copies each field of the returned order into the payment DTO; totalFee
                    // becomes its string form via String.valueOf.
                    ZlPayOrderInfoDTO zlPayOrderInfoDTO = new ZlPayOrderInfoDTO();
                    zlPayOrderInfoDTO.orderType = commonOrderDTO.getOrderType();
                    zlPayOrderInfoDTO.subject = commonOrderDTO.getSubject();
                    zlPayOrderInfoDTO.body = commonOrderDTO.getBody();
                    zlPayOrderInfoDTO.totalFee = String.valueOf(commonOrderDTO.getTotalFee());
                    zlPayOrderInfoDTO.orderNo = commonOrderDTO.getOrderNo();
                    zlPayOrderInfoDTO.signature = commonOrderDTO.getSignature();
                    zlPayOrderInfoDTO.appKey = commonOrderDTO.getAppKey();
                    zlPayOrderInfoDTO.timestamp = commonOrderDTO.getTimestamp();
                    zlPayOrderInfoDTO.randomNum = commonOrderDTO.getRandomNum();
                    ZlPayManager.getInstance().pay(this, zlPayOrderInfoDTO);
                }
                break;
            // The second submit-result case mirrors the first for a free bill, but a paid bill
            // reads a PreOrderDTO and passes it straight to the payment manager.
            case 2017:
                if(total == 0){
                    AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title_hint)
                            .setMessage(R.string.booking_success)
                            .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    OrderDetailActivity.actionActivity(OrderConfirmActivity.this, mRentalBillDTO.getRentalBillId());
                                    finish();
                                    finish();
                                }
                            })
                            .create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            finish();
                        }
                    });
                    dialog.show();
                }else{
                    AddRentalOrderUsingInfoV2Response resp = ((AddRentalOrderUsingInfoV2RestResponse)response).getResponse();
                    if (resp == null || resp.getPreOrderDTO() == null) {
                        return;
                    }

                    PreOrderDTO commonOrderDTO = resp.getPreOrderDTO();
                    // The order id is stored as-is, so if it is null, later payment events are
                    // ignored.
                    mOrderNo = commonOrderDTO.getOrderId();

                    ZlPayManager.getInstance().pay(this, commonOrderDTO);
                }
                break;
        }
    }

    /**
     * Only OK results are handled; request code 100 carries the chosen address id as a
     * Serializable Long under "id" and its display text under "addressName".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // The new id replaces the default first address and is sent with the next
                    // reserve.
                    mAddressId =(Long)data.getSerializableExtra("id");
                    String  apartmentName = data.getStringExtra("addressName");
                    mTvApartment.setText(apartmentName);
                    break;
            }
        }
    }

    /**
     * Runs on the main thread, so dialogs and navigation can be done directly; status values other
     * than -2, 0 and -1 do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaymentNotifyEvent(PaymentNotifyEvent event) {
        if (mOrderNo == null) {
            return;
        }
        switch (event.getStatus()) {
            // Status -2 shows a dialog whose button opens the order detail screen and finishes
            // this activity.
            case -2:
                if (mCancelDialog == null) {
                    mCancelDialog = new AlertDialog.Builder(this).setMessage("您已取消支付")
                            .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    OrderDetailActivity.actionActivity(OrderConfirmActivity.this, mRentalBillDTO.getRentalBillId());
                                    finish();
                                }
                            })
                            .create();
                }

                mCancelDialog.show();
                break;
            // Status 0 goes straight to the order detail screen and closes the confirmation
            // screen.
            case 0:
                OrderDetailActivity.actionActivity(OrderConfirmActivity.this, mRentalBillDTO.getRentalBillId());
                OrderConfirmActivity.this.finish();
                break;
            // Status -1 shows a dialog whose button has no action, so the user stays on this
            // screen and can submit again.
            case -1:
                if (mErrorDialog == null) {
                    mErrorDialog = new AlertDialog.Builder(this).setMessage("支付失败，请重试").setPositiveButton("我知道了", null).create();
                }
                mErrorDialog.show();
                break;
        }
    }
}
