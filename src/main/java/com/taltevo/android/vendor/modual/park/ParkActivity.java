/*
 * Shows a parking-service home screen. It loads the parking lots, selects the last chosen lot or
 * the first one, reads that lot's feature flags, and builds a grid of one to six action tiles.
 * Each tile checks the selected lot and the plate typed into the prefix, letter and number fields,
 * saves the plate to local preferences, and sends a request through mParkHandler. The handler's
 * overridden callbacks report request state and results, and onRequestComplete opens the next
 * screen or shows a dialog. Choosing another lot from the title's bottom dialog re-reads the
 * flags, reissues that lot's background queries and rebuilds the grid.
 */
package com.taltevo.android.vendor.modual.park;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.app.Constant;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.park.adapter.CardAdapter;
import com.taltevo.android.vendor.modual.park.apply.ApplyCardActivity;
import com.taltevo.android.vendor.modual.park.apply.ApplyCardChooseActivity;
import com.taltevo.android.vendor.modual.park.apply.ApplyProgressActivity;
import com.taltevo.android.vendor.modual.park.event.RefreshVehicleEvent;
import com.taltevo.android.vendor.modual.park.lock.LockActivity;
import com.taltevo.android.vendor.modual.park.recharge.CardRechargeActivity;
import com.taltevo.android.vendor.modual.park.recharge.CardRenewalActivity;
import com.taltevo.android.vendor.modual.park.recharge.RechargeRecordFragment;
import com.taltevo.android.vendor.modual.park.search.SearchCarActivity;
import com.taltevo.android.vendor.modual.park.tempcard.TempCardRechargeActivity;
import com.taltevo.android.vendor.modual.park.util.ParkUtil;
import com.taltevo.android.vendor.modual.park.vehicle.ChooseVehicleActivity;
import com.taltevo.android.vendor.modual.park.vehicle.VehicleDetailActivity;
import com.taltevo.android.vendor.modual.park.vehicle.VehicleManagerActivity;
import com.taltevo.android.vendor.modual.park.vipparking.OrderDetailActivity;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.organization.ListOrganizationContactCommandResponse;
import com.taltevo.rest.organization.ListOrganizationContactsRestResponse;
import com.taltevo.rest.organization.OrganizationContactDTO;
import com.taltevo.rest.parking.GetCarLocationRestResponse;
import com.taltevo.rest.parking.GetFreeSpaceNumRestResponse;
import com.taltevo.rest.parking.GetParkingCarLockInfoCommand;
import com.taltevo.rest.parking.GetParkingCarLockInfoRestResponse;
import com.taltevo.rest.parking.GetParkingCarNumsResponse;
import com.taltevo.rest.parking.GetParkingCarNumsRestResponse;
import com.taltevo.rest.parking.GetParkingCardsCommand;
import com.taltevo.rest.parking.GetParkingCardsRestResponse;
import com.taltevo.rest.parking.GetParkingRequestCardConfigRestResponse;
import com.taltevo.rest.parking.GetParkingTempFeeRestResponse;
import com.taltevo.rest.parking.ListParkingCarVerificationsResponse;
import com.taltevo.rest.parking.ListParkingCarVerificationsRestResponse;
import com.taltevo.rest.parking.ListParkingCardRequestTypesRestResponse;
import com.taltevo.rest.parking.ListParkingLotsRestResponse;
import com.taltevo.rest.parking.ParkingCarLocationDTO;
import com.taltevo.rest.parking.ParkingCarLockInfoDTO;
import com.taltevo.rest.parking.ParkingCarVerificationStatus;
import com.taltevo.rest.parking.ParkingCarVerificationType;
import com.taltevo.rest.parking.ParkingCardDTO;
import com.taltevo.rest.parking.ParkingCardRequestTypeDTO;
import com.taltevo.rest.parking.ParkingCardStatus;
import com.taltevo.rest.parking.ParkingConfigFlag;
import com.taltevo.rest.parking.ParkingCurrentInfoType;
import com.taltevo.rest.parking.ParkingFreeSpaceNumDTO;
import com.taltevo.rest.parking.ParkingLotDTO;
import com.taltevo.rest.parking.ParkingRequestCardConfigDTO;
import com.taltevo.rest.parking.ParkingRequestFlowType;
import com.taltevo.rest.parking.ParkingTempFeeDTO;
import com.taltevo.rest.parking.RequestCarVerificationRestResponse;
import com.taltevo.rest.rentalv2.ListRentalOrdersRestResponse;
import com.taltevo.rest.rentalv2.RentalBriefOrderDTO;
import com.taltevo.rest.rentalv2.SiteBillStatus;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The routes "parking/query" and "park-service/parking-recharge" both open this screen. The
 * searchCarFlag byte and resourceTypeId long they declare are the same intent extras that loadData
 * reads back, and displayName is declared as a string parameter.
 */
@Router(value = {"parking/query", "park-service/parking-recharge"}, stringParams = "displayName", byteParams = "searchCarFlag", longParams = "resourceTypeId")
public class ParkActivity extends BaseFragmentActivity implements UiSceneView.OnUiSceneRetryListener {

    // Tag for ELog output, such as the intent flag logged in loadData and the feature flags logged
    // before the grid is built.
    private static final String TAG = ParkActivity.class.getSimpleName();

    // Header showing the selected lot's name. Tapping it opens the lot picker, except when the
    // list holds exactly one lot, in which case the header is made non-clickable and disabled.
    private TextView mTvTitle;
    // Shows either the number of cars in the lot or its free spaces, depending on the lot's
    // current info type. It is hidden for NONE and filled in when the matching response arrives.
    private TextView mTvParkingCarNums;
    private FrameLayout mLayoutRoot;
    // Overlay for the loading, failed and empty states, wrapped around mRelativeLayout. Its retry
    // button calls back into onUiSceneRetry.
    private UiSceneView mUiSceneView;
    private LinearLayout mRelativeLayout;

    private LayoutInflater mInflater;

    // The plate number is split across three widgets: a one-character prefix picked from a dialog,
    // a one-character code picked from a dialog, and the typed remainder. Every action
    // concatenates them in that order.
    private TextView mTvCarAreaPrefix;
    private TextView mTvCarAreaCode;
    private EditText mEtCarNo;
    // Arrow that opens the vehicle chooser. It is visible when the lot's verification list is
    // non-empty or when a RefreshVehicleEvent reports a bound vehicle.
    private ImageView mIvRedirect;
    // Trimmed text of the number field, written by checkPlateNumberValid. Callers read it only
    // after that check has run; tempRecharge, recharge, searchCar and lock guarantee this through
    // the short-circuit && in their conditions.
    private String mCarNo;
    // Hint passed to the card type chooser. It is set from the request card config response, and
    // is empty when the tip flag is not SUPPORT or the tip text is blank.
    private String mCardTypeTip;

    // All lots from the last list response. The response replaces this list as a whole.
    private List<ParkingLotDTO> parkingLotDTOs = new ArrayList<>();
    // The currently selected lot. It stays null until the first non-empty list response; every
    // action method and menu item reads it afterwards.
    private ParkingLotDTO parkingLotDTO;

    private LinearLayout mContainer;

    // Built lazily on the first header tap from the lot list at that moment, then reused for later
    // taps.
    private BottomDialog mParkingLotDialog;

    // Per-lot feature flags, recomputed in initParkingLot. They decide which tiles initGrid adds,
    // and isSupportApplyCard also controls whether the apply-record menu item is visible.
    private boolean isSupportTempFee;
    private boolean isSupportRecharge;
    private boolean isSupportApplyCard;
    private boolean isSearchCar;
    private boolean isLockable;
    private boolean isVIPReserve;
    // Set while scanning rental orders. After the scan it is true only if the scan stopped at an
    // owing bill.
    private boolean isOwe;
    // Both resourceTypeId and searchCarFlag come from the intent. A searchCarFlag of 1 reduces the
    // grid to a single search tile.
    private long resourceTypeId = 0L;
    private byte searchCarFlag;
    // VIP parking URL of the selected lot. It is used by the VIP order record screen and for the
    // redirect after the rental order check passes.
    private String mVIPParkingUrl;

    // Being static, this holds the flow mode of the lot most recently initialised by any instance
    // of this activity. A lot with no flow mode sets it to 0.
    public static int parkingLotMode;

    // Card request types for the selected lot. Two responses can replace this list: the
    // request-types response and the request-card-config response. Whichever completes last wins,
    // except that an empty config list leaves the current value in place.
    private List<ParkingCardRequestTypeDTO> mParkingCardRequestTypeDTOs = new ArrayList<>();
    // Applicant name sent with a car verification request. It starts as the cached nickname when
    // one exists. It may later be replaced by the first organization contact's name, which lock()
    // requests for authenticated users.
    private String username = "";

    private InputMethodManager mImm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park);

        // EventBus refuses a second registration of the same subscriber, so registration is
        // checked first. onDestroy unregisters with a matching check.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // Views must be found before listeners can attach to them. loadData then fills the plate
        // fields and starts the lot request that everything else depends on.
        initView();

        initListener();

        loadData();
    }

    private void initView() {
        // Kept so showCardListDialog can inflate its layout later.
        mInflater = LayoutInflater.from(this);

        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }

        mTvTitle = (TextView) findViewById(R.id.text_title);
        mTvParkingCarNums = (TextView) findViewById(R.id.tv_parking_car_nums);
        mLayoutRoot = (FrameLayout) findViewById(R.id.frame_root);
        mRelativeLayout = (LinearLayout) findViewById(R.id.rl_root);
        // UiSceneView takes mRelativeLayout as its content, and its own view is added to the frame
        // root. The LOADING state stays up until the lot list request finishes.
        mUiSceneView = new UiSceneView(this, mRelativeLayout);
        mUiSceneView.setFailedMsg(R.string.activity_shots_loading_failed);
        // The empty and failed states appear only after a 300 ms delay.
        mUiSceneView.setEmptyOrFailedShowDelayMillis(300);
        mLayoutRoot.addView(mUiSceneView.getView());

        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);


        mTvCarAreaPrefix = (TextView) findViewById(R.id.tv_car_area_prefix);
        mTvCarAreaCode = (TextView) findViewById(R.id.tv_car_area_code);
        mEtCarNo = (EditText) findViewById(R.id.et_car_no);
        mImm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // AllCaps upper-cases letters as they are typed, so saved plate numbers carry upper-case
        // letters.
        mEtCarNo.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        mEtCarNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is the action id reported for an enter key with no specific editor
                // action. In that case the keyboard is hidden and the event is consumed. Any other
                // action returns false, which leaves it to the default handling.
                if(actionId == EditorInfo.IME_NULL && null != mImm){
                    mImm.hideSoftInputFromWindow(ParkActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
        mIvRedirect = (ImageView) findViewById(R.id.iv_redirect);
        mContainer = (LinearLayout) findViewById(R.id.container);
    }

    private void initListener(){
        // A single MildClickListener serves all four clickable views by switching on the view id.
        mTvTitle.setOnClickListener(mMildClickListener);
        mUiSceneView.setOnRetryListener(this);
        mTvCarAreaPrefix.setOnClickListener(mMildClickListener);
        mTvCarAreaCode.setOnClickListener(mMildClickListener);
        mIvRedirect.setOnClickListener(mMildClickListener);
    }

    private void loadData() {
        // The defaults matter. A searchCarFlag of 0 keeps the full tile grid. A resourceTypeId of
        // 0 is passed unchanged to the rental order query and to the VIP order record screen.
        searchCarFlag = getIntent().getByteExtra("searchCarFlag", (byte)0);
        resourceTypeId = getIntent().getLongExtra("resourceTypeId", 0L);
        ELog.d(TAG, "intent searchCarFlag: " + searchCarFlag);

        // Restores the last saved plate by splitting it into its three parts. For example,
        // "XA12345" gives prefix "X", code "A" and number "12345". substring(1,2) needs at least
        // two characters; the saved value is written only by the concatenations in this class.
        String plateNumber = LocalPreferences.getString(this, "pref_key_plate_number", "");
        if (!Utils.isNullString(plateNumber)) {
            mTvCarAreaPrefix.setText(plateNumber.substring(0,1));
            mTvCarAreaCode.setText(plateNumber.substring(1,2));
            mEtCarNo.setText(plateNumber.substring(2, plateNumber.length()));
        }

        // The cached nickname becomes the default applicant name for verification requests.
        if (UserCacheSupport.get(this) != null && !Utils.isNullString(UserCacheSupport.get(this).getNickName())) {
            username = UserCacheSupport.get(this).getNickName();
        }

        // Starts the lot list request. On success it leads to initParkingLot and initGrid. On
        // failure it shows the failed scene, whose retry sends this same request again.
        mParkHandler.listParkingLots();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Re-run after initParkingLot calls invalidateOptionsMenu. The apply-record item is shown
        // only while the selected lot allows card applications.
        menu.findItem(R.id.menu_action_apply_card_record).setVisible(isSupportApplyCard);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_parking, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Every item needs a selected lot and does nothing before the lot list has arrived.
        // Handled items return true; unknown ids go to the base class.
        switch (item.getItemId()) {
            case R.id.menu_action_order_record:
                if (parkingLotDTO != null) {
                    // VIP lots open their own order record screen with the lot id, the resource
                    // type and the VIP URL. Other lots open RechargeRecordFragment with the lot id
                    // and a fixed title.
                    if(isVIPReserve) {
                        OrderRecordActivity.actionActivity(this, parkingLotDTO.getId(), resourceTypeId, mVIPParkingUrl);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("parkingLotId", parkingLotDTO.getId());
                        bundle.putString("displayName", "订单记录");
                        FragmentLaunch.launch(this, RechargeRecordFragment.class.getName(), bundle);
                    }
                }
                break;
            case R.id.menu_action_apply_card_record:
                if (parkingLotDTO != null) {
                    ApplyProgressActivity.actionActivity(this,parkingLotDTO.getId());
                }
                break;
            case R.id.menu_action_vehicle_management:
                if (parkingLotDTO != null) {
                    VehicleManagerActivity.actionActivity(this, parkingLotDTO.getId(), isLockable);
                }
                break;
            default:
                return super.onOptionsItemMildSelected(item);
        }

        return true;
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_car_area_prefix:
                    // Both plate selectors call ParkUtil.showDialog with the TextView to update
                    // and the string array of allowed values.
                    ParkUtil.showDialog(ParkActivity.this, mTvCarAreaPrefix, getResources().getStringArray(R.array.car_prefix_items));
                    break;
                case R.id.tv_car_area_code:
                    ParkUtil.showDialog(ParkActivity.this, mTvCarAreaCode, getResources().getStringArray(R.array.alphabet_items));
                    break;
                case R.id.text_title:
                    // The picker opens only after lots have been loaded. Each item's id is the lot
                    // id narrowed to int, and its label is the lot name.
                    if (CollectionUtils.isNotEmpty(parkingLotDTOs)) {
                        if (mParkingLotDialog == null) {
                            ArrayList<BottomDialogItem> items = new ArrayList<>();
                            for (ParkingLotDTO d : parkingLotDTOs) {
                                items.add(new BottomDialogItem((int) d.getId().longValue(), d.getName()));
                            }

                            mParkingLotDialog = new BottomDialog(ParkActivity.this, items, new ParkingLotChooseListener());
                        }

                        mParkingLotDialog.show();
                    }
                    break;
                case R.id.iv_redirect:
                    if (parkingLotDTO.getId() != null) {
                        // Opens the vehicle chooser for the selected lot, passing the lot id and
                        // isLockable.
                        ChooseVehicleActivity.actionActivity(ParkActivity.this, parkingLotDTO.getId(), isLockable);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    // A VIP reservation starts by listing rental orders for the lot and resource type. The
    // REST_LIST_RENTAL_ORDERS branch of onRequestComplete then either stops on an owing bill or
    // redirects to mVIPParkingUrl. No plate is required here.
    private void vipReserve() {
        if (checkParkingLotChoose()) {
            mParkHandler.listRentalOrders(parkingLotDTO.getId(), resourceTypeId, null, null);
        }
    }

    private void tempRecharge() {
        // The plate check must run second so that mCarNo holds the current field text. For
        // example, prefix "X", code "A" and number "12345" give "XA12345". The plate is saved
        // before the request, so it is restored on the next launch even if the fee lookup fails.
        if (checkParkingLotChoose() && checkPlateNumberValid()) {
            String plateNumber = mTvCarAreaPrefix.getText().toString().trim() + mTvCarAreaCode.getText().toString().trim() + mCarNo;
            LocalPreferences.saveString(ParkActivity.this, "pref_key_plate_number", plateNumber);
            mParkHandler.getParkingTempFee(parkingLotDTO.getId(), plateNumber);
        }
    }

    // Shared guard used by every action. It shows a toast and returns false while no lot is
    // selected.
    private boolean checkParkingLotChoose() {
        if (parkingLotDTO == null) {
            ToastManager.showToastShort(this, R.string.park_lot_select_error);
            return false;
        }
        return true;
    }

    // Also refreshes mCarNo as a side effect. Only the typed part is checked: a blank number field
    // fails with a toast, while the prefix and code are not checked.
    private boolean checkPlateNumberValid() {
        mCarNo = mEtCarNo.getText().toString().trim();
        if (Utils.isNullString(mCarNo)) {
            ToastManager.showToastShort(this, R.string.car_no_input_tips);
            return false;
        }
        return true;
    }

    // Uses the same checks as tempRecharge but queries the plate's parking cards. The response
    // decides between a recharge, a renewal, a card list, an expiry message or the open-card
    // dialog.
    private void recharge() {
        if (checkParkingLotChoose() && checkPlateNumberValid()) {
            String plateNumber = mTvCarAreaPrefix.getText().toString().trim() + mTvCarAreaCode.getText().toString().trim() + mCarNo;
            LocalPreferences.saveString(ParkActivity.this, "pref_key_plate_number", plateNumber);
            mParkHandler.getParkingCards(parkingLotDTO.getId(), plateNumber);
        }
    }

    private void applyCard() {
        // Needs a selected lot and both AUTH and SERVICE access.
        if (checkParkingLotChoose() && AccessController.verify(this, new Access[]{Access.AUTH, Access.SERVICE})) {
            // Unlike the other actions, the plate is optional here. An empty number field leaves
            // plateNumber as "" and saves nothing.
            String plateNumber = "";
            final String originPlateNumber = mEtCarNo.getText().toString().trim();
            if (!Utils.isNullString(originPlateNumber)) {
                plateNumber = mTvCarAreaPrefix.getText().toString().trim() + mTvCarAreaCode.getText().toString().trim() + originPlateNumber;
                LocalPreferences.saveString(ParkActivity.this, "pref_key_plate_number", plateNumber);
            }

            String jsonParking = GsonHelper.toJson(parkingLotDTO);
            // Card type branching. With more than one type, the chooser opens with the type list
            // and mCardTypeTip. With exactly one type, the application form opens with that type's
            // id. With a null or empty list, the form opens with an empty card type id.
            if (CollectionUtils.isNotEmpty(mParkingCardRequestTypeDTOs)) {
                if (mParkingCardRequestTypeDTOs.size() > 1) {
                    ApplyCardChooseActivity.actionActivity(ParkActivity.this, GsonHelper.toJson(mParkingCardRequestTypeDTOs), mCardTypeTip, jsonParking, plateNumber);
                } else {
                    ApplyCardActivity.actionActivity(ParkActivity.this, jsonParking, plateNumber, mParkingCardRequestTypeDTOs.get(0).getCardTypeId());
                }
            } else {
                ApplyCardActivity.actionActivity(ParkActivity.this, jsonParking, plateNumber, "");
            }
        }
    }

    private void searchCar() {
        // Validates and saves the plate, then queries where the car is located. A null location in
        // the response shows a not-found dialog instead of the search screen.
        if (checkParkingLotChoose() && checkPlateNumberValid()) {
            String plateNumber = mTvCarAreaPrefix.getText().toString().trim() + mTvCarAreaCode.getText().toString().trim() + mCarNo;
            LocalPreferences.saveString(ParkActivity.this, "pref_key_plate_number", plateNumber);
            mParkHandler.getCarLocation(parkingLotDTO.getId(), plateNumber);
        }
    }

    private void lock() {
        if (checkParkingLotChoose() && checkPlateNumberValid()) {

            // For authenticated users, the organization contact list is requested alongside the
            // lock query. Its first contact name can replace username before the user taps the
            // verification button that a lock response may offer.
            if (RentalUtils.isAuth(this)) {
                mParkHandler.listOrganizationContact();
            }

            String plateNumber = mTvCarAreaPrefix.getText().toString().trim() + mTvCarAreaCode.getText().toString().trim() + mCarNo;
            LocalPreferences.saveString(ParkActivity.this, "pref_key_plate_number", plateNumber);
            // The lock info response decides the next step: a verification prompt, an audit
            // notice, the lock screen, or a "car not present" message.
            mParkHandler.getParkingCarLockInfo(plateNumber, parkingLotDTO.getId());
        }
    }


    // Dialog listing the several cards registered for one plate. Confirming opens the recharge
    // screen for the checked row.
    private void showCardListDialog (final List<ParkingCardDTO> parkingCardDTOs) {
        final Dialog dialog = new Dialog(this, R.style.WaitingDialog);

        // 拿到Dialog布局文件对应的View
        View dialogView = mInflater.inflate(R.layout.dialog_card_list, null);
        final ListView listView = (ListView) dialogView.findViewById(R.id.list);
        TextView mTextConfirm = (TextView) dialogView.findViewById(R.id.text_confirm);

        mTextConfirm.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The keys of getCheckedItemPositions are list positions and its values are check
                // states. Entries can hold false, which is why valueAt is tested. When no row is
                // checked, tapping confirm leaves the dialog open.
                SparseBooleanArray booleanArray = listView.getCheckedItemPositions();
                //遍历当前的SparseBooleanArray
                int size = booleanArray.size();
                for (int position =0; position<size; position++) {
                    //获取打勾状态
                    boolean isChecked = booleanArray.valueAt(position);
                    if (isChecked) {
                        // keyAt returns an adapter position. That position indexes parkingCardDTOs
                        // because the adapter is built from the same list.
                        String jsonCard = GsonHelper.toJson(parkingCardDTOs.get(booleanArray.keyAt(position)));
                        // The discount and invoice settings come from the selected lot, not from
                        // the card.
                        CardRechargeActivity.actionActivity(ParkActivity.this, jsonCard, parkingLotDTO.getMonthlyDiscount(), parkingLotDTO.getMonthlyDiscountFlag(), parkingLotDTO.getInvoiceFlag());
                        dialog.dismiss();
                    }
                }
            }
        });

        CardAdapter cardAdapter = new CardAdapter(parkingCardDTOs);
        listView.setAdapter(cardAdapter);

        dialog.setContentView(dialogView);
        dialog.show();
    }

    // Shown when the queried plate has no cards. If the lot allows card applications, confirming
    // repeats applyCard's card type branching with the plate from the request. Otherwise the
    // dialog only shows an informational message.
    private void showConfirmDialog(final String plateNumber) {
        AlertDialog.Builder alertDialogBuilder;
        if (isSupportApplyCard) {
            alertDialogBuilder = new AlertDialog.Builder(this)
                    .setTitle(com.taltevo.android.R.string.dialog_title_hint)
                    .setMessage(com.taltevo.android.R.string.dialog_open_card_msg)
                    .setNegativeButton(com.taltevo.android.R.string.button_cancel, null)
                    .setPositiveButton(com.taltevo.android.R.string.dialog_open_card_confirm_tips, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Access is checked again at the moment of confirmation, and the lot
                            // must still be set.
                            if (AccessController.verify(ParkActivity.this, new Access[]{Access.AUTH, Access.SERVICE}) && parkingLotDTO != null) {
                                if (CollectionUtils.isNotEmpty(mParkingCardRequestTypeDTOs)) {
                                    if (mParkingCardRequestTypeDTOs.size() > 1) {
                                        ApplyCardChooseActivity.actionActivity(ParkActivity.this, GsonHelper.toJson(mParkingCardRequestTypeDTOs), mCardTypeTip, GsonHelper.toJson(parkingLotDTO), plateNumber);
                                    } else {
                                        ApplyCardActivity.actionActivity(ParkActivity.this, GsonHelper.toJson(parkingLotDTO), plateNumber, mParkingCardRequestTypeDTOs.get(0).getCardTypeId());
                                    }
                                } else {
                                    ApplyCardActivity.actionActivity(ParkActivity.this, GsonHelper.toJson(parkingLotDTO), plateNumber, "");
                                }
                            }
                        }
                    });
        } else {
            alertDialogBuilder = new AlertDialog.Builder(this)
                    .setTitle(com.taltevo.android.R.string.dialog_title_hint)
                    .setMessage(com.taltevo.android.R.string.dialog_disabled_open_card_msg)
                    .setPositiveButton(com.taltevo.android.R.string.button_confirm, null);
        }
        alertDialogBuilder.create().show();
    }

    private void initGrid() {
        // Tile height is half of the screen width minus the grid gap and 10 px, scaled to 9/16,
        // all in integer arithmetic. For example, a 1080 px width and a 30 px gap give
        // (1080-30-10)/2 = 520, then 520*9 = 4680, then 4680/16 = 292.
        int height = (WidgetUtils.displayWidth(this) -
                getResources().getDimensionPixelOffset(R.dimen.parking_grid_layout_gap) - 10) /2 *9 /16;

        // Logs the flags that decide which tiles are added.
        ELog.d(TAG, isSupportTempFee + "," + isSupportApplyCard + "," + isLockable + "," + isSearchCar + "," + isVIPReserve);
            Drawable mTempFeeDrawable = ContextCompat.getDrawable(this, R.drawable.paking_fee);
            Drawable mRechargeDrawable = ContextCompat.getDrawable(this, R.drawable.paking_recharge);
            Drawable mApplyDrawable = ContextCompat.getDrawable(this, R.drawable.paking_apply);
            Drawable mSearchCarDrawable = ContextCompat.getDrawable(this, R.drawable.paking_search_car);
            Drawable mLockDrawable = ContextCompat.getDrawable(this, R.drawable.paking_lock_unlock_car);
            Drawable mVIPDrawable = ContextCompat.getDrawable(this, R.drawable.vip_parking);

            // The three lists must stay index-aligned: every enabled feature adds exactly one
            // entry to each, and the layout switch reads them by the same index.
            List<String> titles = new ArrayList<>();
            List<Drawable> drawables = new ArrayList<>();
            List<View.OnClickListener> clickListeners = new ArrayList<>();

            // A searchCarFlag of 1 from the route shows only the search tile, whatever the lot's
            // flags say.
            if (searchCarFlag == 1){
                titles.add("寻车");
                drawables.add(mSearchCarDrawable);
                View.OnClickListener mSearchCarClickListener = new MildClickListener() {
                    @Override
                    public void onMildClick(View v) {
                        searchCar();
                    }
                };
                clickListeners.add(mSearchCarClickListener);

            } else {

                // Otherwise tiles follow a fixed order: temp fee, recharge, apply, VIP, search,
                // lock. That is at most six, matching the layouts for one to six tiles. For
                // example, temp fee SUPPORT, a null recharge flag, flow mode FORBIDDEN and search
                // SUPPORT give temp fee, recharge and search, so the three-tile layout is used.
                if (isSupportTempFee) {
                    titles.add("临时车缴费");
                    drawables.add(mTempFeeDrawable);

                    View.OnClickListener mTempClickListener = new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            tempRecharge();
                        }
                    };
                    clickListeners.add(mTempClickListener);
                }

                if (isSupportRecharge) {
                    titles.add("月卡充值");
                    drawables.add(mRechargeDrawable);
                    View.OnClickListener mRechargeClickListener = new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            recharge();
                        }
                    };
                    clickListeners.add(mRechargeClickListener);
                }

                if (isSupportApplyCard) {
                    titles.add("申请月卡");
                    drawables.add(mApplyDrawable);
                    View.OnClickListener mApplyClickListener = new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            applyCard();
                        }
                    };
                    clickListeners.add(mApplyClickListener);
                }

                if (isVIPReserve) {
                    titles.add("VIP车位预约");
                    drawables.add(mVIPDrawable);
                    View.OnClickListener mVIPClickListener = new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            vipReserve();
                        }
                    };
                    clickListeners.add(mVIPClickListener);
                }

                if (isSearchCar) {
                    titles.add("寻车");
                    drawables.add(mSearchCarDrawable);
                    View.OnClickListener mSearchCarClickListener = new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            searchCar();
                        }
                    };
                    clickListeners.add(mSearchCarClickListener);
                }

                if (isLockable) {
                    titles.add("锁车|解锁");
                    drawables.add(mLockDrawable);
                    View.OnClickListener mLockClickListener = new MildClickListener() {
                        @Override
                        public void onMildClick(View v) {
                            lock();
                        }
                    };
                    clickListeners.add(mLockClickListener);
                }
            }

        // The tile count picks the layout, and zero tiles adds nothing. The one-tile case builds
        // new FrameLayout params with full width. The other cases change the height on each
        // container's existing layout params.
        switch (titles.size()) {
            case 1:
                View layout1 = View.inflate(this, R.layout.layout_parking_main_one, null);
                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
                layout1.setLayoutParams(params1);
                layout1.setOnClickListener(clickListeners.get(0));

                TextView textView = (TextView)layout1.findViewById(R.id.text);
                textView.setText(titles.get(0));
                // In every layout the first tile puts its icon left of the text.
                textView.setCompoundDrawablesWithIntrinsicBounds(drawables.get(0), null, null, null);

                mContainer.addView(layout1);
                break;
            case 2:
                View layout2 = View.inflate(this, R.layout.layout_parking_main_two, null);
                View layout_two_01 = layout2.findViewById(R.id.container1);
                layout_two_01.getLayoutParams().height = height;
                layout_two_01.setOnClickListener(clickListeners.get(0));

                TextView text01 = (TextView)layout2.findViewById(R.id.text1);
                text01.setText(titles.get(0));
                text01.setCompoundDrawablesWithIntrinsicBounds(drawables.get(0), null, null, null);

                View layout_two_02 = layout2.findViewById(R.id.container2);
                layout_two_02.getLayoutParams().height = height;
                layout_two_02.setOnClickListener(clickListeners.get(1));

                TextView text02 = (TextView)layout2.findViewById(R.id.text2);
                // When the search title falls into the second slot of the two-tile layout,
                // trailing spaces are appended to its text. Both tiles in this layout carry left
                // icons.
                if("寻车".equals(titles.get(1))){
                    text02.setText("寻车         ");
                }else{
                    text02.setText(titles.get(1));
                }
                text02.setCompoundDrawablesWithIntrinsicBounds(drawables.get(1), null, null, null);

                mContainer.addView(layout2);
                break;
            case 3:
                View layout3 = View.inflate(this, R.layout.layout_parking_main_three, null);
                View layout_three_01 = layout3.findViewById(R.id.container1);
                layout_three_01.getLayoutParams().height = height;
                layout_three_01.setOnClickListener(clickListeners.get(0));

                TextView text11 = (TextView)layout3.findViewById(R.id.text1);
                text11.setText(titles.get(0));
                text11.setCompoundDrawablesWithIntrinsicBounds(drawables.get(0), null, null, null);


                View layout_three_02 = layout3.findViewById(R.id.container2);
                layout_three_02.getLayoutParams().height = height;
                layout_three_02.setOnClickListener(clickListeners.get(1));

                TextView text12 = (TextView)layout3.findViewById(R.id.text2);
                text12.setText(titles.get(1));
                // From the second tile on, the three-, four- and five-tile layouts place icons
                // above the text.
                text12.setCompoundDrawablesWithIntrinsicBounds(null, drawables.get(1), null, null);

                View layout_three_03 = layout3.findViewById(R.id.container3);
                layout_three_03.setOnClickListener(clickListeners.get(2));
                layout_three_03.getLayoutParams().height = height;

                TextView text13 = (TextView)layout3.findViewById(R.id.text3);
                text13.setText(titles.get(2));
                text13.setCompoundDrawablesWithIntrinsicBounds(null, drawables.get(2), null, null);

                mContainer.addView(layout3);
                break;
            case 4:
                View layout4 = View.inflate(this, R.layout.layout_parking_main_four, null);
                View layout_four_01 = layout4.findViewById(R.id.container1);
                layout_four_01.getLayoutParams().height = height;
                layout_four_01.setOnClickListener(clickListeners.get(0));

                TextView text21 = (TextView)layout4.findViewById(R.id.text1);
                text21.setText(titles.get(0));
                text21.setCompoundDrawablesWithIntrinsicBounds(drawables.get(0), null, null, null);


                View layout_four_02 = layout4.findViewById(R.id.container2);
                layout_four_02.getLayoutParams().height = height;
                layout_four_02.setOnClickListener(clickListeners.get(1));

                TextView text22 = (TextView)layout4.findViewById(R.id.text2);
                text22.setText(titles.get(1));
                text22.setCompoundDrawablesWithIntrinsicBounds(drawables.get(1), null, null, null);

                View layout_four_03 = layout4.findViewById(R.id.container3);
                layout_four_03.getLayoutParams().height = height;
                layout_four_03.setOnClickListener(clickListeners.get(2));

                TextView text23 = (TextView)layout4.findViewById(R.id.text3);
                text23.setText(titles.get(2));
                text23.setCompoundDrawablesWithIntrinsicBounds(null, drawables.get(2), null, null);

                View layout_four_04 = layout4.findViewById(R.id.container4);
                layout_four_04.getLayoutParams().height = height;
                layout_four_04.setOnClickListener(clickListeners.get(3));

                TextView text24 = (TextView)layout4.findViewById(R.id.text4);
                text24.setText(titles.get(3));
                text24.setCompoundDrawablesWithIntrinsicBounds(null, drawables.get(3), null, null);


                mContainer.addView(layout4);
                break;
            case 5:
                View layout5 = View.inflate(this, R.layout.layout_parking_main_five, null);
                View layout_five_01 = layout5.findViewById(R.id.container1);
                layout_five_01.getLayoutParams().height = height;
                layout_five_01.setOnClickListener(clickListeners.get(0));

                TextView text31 = (TextView)layout5.findViewById(R.id.text1);
                text31.setText(titles.get(0));
                text31.setCompoundDrawablesWithIntrinsicBounds(drawables.get(0), null, null, null);


                View layout_five_02 = layout5.findViewById(R.id.container2);
                layout_five_02.getLayoutParams().height = height;
                layout_five_02.setOnClickListener(clickListeners.get(1));

                TextView text32 = (TextView)layout5.findViewById(R.id.text2);
                text32.setText(titles.get(1));
                text32.setCompoundDrawablesWithIntrinsicBounds(null, drawables.get(1), null, null);

                View layout_five_03 = layout5.findViewById(R.id.container3);
                layout_five_03.getLayoutParams().height = height;
                layout_five_03.setOnClickListener(clickListeners.get(2));

                TextView text33 = (TextView)layout5.findViewById(R.id.text3);
                text33.setText(titles.get(2));
                text33.setCompoundDrawablesWithIntrinsicBounds(null, drawables.get(2), null, null);

                View layout_five_04 = layout5.findViewById(R.id.container4);
                layout_five_04.getLayoutParams().height = height;
                layout_five_04.setOnClickListener(clickListeners.get(3));

                TextView text34 = (TextView)layout5.findViewById(R.id.text4);
                text34.setText(titles.get(3));
                text34.setCompoundDrawablesWithIntrinsicBounds(null, drawables.get(3), null, null);

                View layout_five_05 = layout5.findViewById(R.id.container5);
                layout_five_05.getLayoutParams().height = height;
                layout_five_05.setOnClickListener(clickListeners.get(4));

                TextView text35 = (TextView)layout5.findViewById(R.id.text5);
                text35.setText(titles.get(4));
                text35.setCompoundDrawablesWithIntrinsicBounds(null, drawables.get(4), null, null);

                mContainer.addView(layout5);
                break;

            case 6:
                View layout6 = View.inflate(this, R.layout.layout_parking_main_six, null);
                View layout_six_01 = layout6.findViewById(R.id.container1);
                layout_six_01.getLayoutParams().height = height;
                layout_six_01.setOnClickListener(clickListeners.get(0));

                TextView text41 = (TextView)layout6.findViewById(R.id.text1);
                text41.setText(titles.get(0));
                text41.setCompoundDrawablesWithIntrinsicBounds(drawables.get(0), null, null, null);


                View layout_six_02 = layout6.findViewById(R.id.container2);
                layout_six_02.getLayoutParams().height = height;
                layout_six_02.setOnClickListener(clickListeners.get(1));

                TextView text42 = (TextView)layout6.findViewById(R.id.text2);
                text42.setText(titles.get(1));
                text42.setCompoundDrawablesWithIntrinsicBounds(null, drawables.get(1), null, null);

                View layout_six_03 = layout6.findViewById(R.id.container3);
                layout_six_03.getLayoutParams().height = height;
                layout_six_03.setOnClickListener(clickListeners.get(2));

                TextView text43 = (TextView)layout6.findViewById(R.id.text3);
                text43.setText(titles.get(2));
                text43.setCompoundDrawablesWithIntrinsicBounds(null, drawables.get(2), null, null);

                View layout_six_04 = layout6.findViewById(R.id.container4);
                layout_six_04.getLayoutParams().height = height;
                layout_six_04.setOnClickListener(clickListeners.get(3));

                TextView text44 = (TextView)layout6.findViewById(R.id.text4);
                text44.setText(titles.get(3));
                // In the six-tile layout the fourth tile, like the first, carries its icon on the
                // left.
                text44.setCompoundDrawablesWithIntrinsicBounds(drawables.get(3), null, null, null);

                View layout_six_05 = layout6.findViewById(R.id.container5);
                layout_six_05.getLayoutParams().height = height;
                layout_six_05.setOnClickListener(clickListeners.get(4));

                TextView text45 = (TextView)layout6.findViewById(R.id.text5);
                text45.setText(titles.get(4));
                text45.setCompoundDrawablesWithIntrinsicBounds(null, drawables.get(4), null, null);

                View layout_six_06 = layout6.findViewById(R.id.container6);
                layout_six_06.getLayoutParams().height = height;
                layout_six_06.setOnClickListener(clickListeners.get(5));

                TextView text46 = (TextView)layout6.findViewById(R.id.text6);
                text46.setText(titles.get(5));
                text46.setCompoundDrawablesWithIntrinsicBounds(null, drawables.get(5), null, null);

                mContainer.addView(layout6);
                break;
        }
    }

    // Retry sends the lot list request again, and its response is handled exactly as on the first
    // load.
    @Override
    public void onUiSceneRetry() {
        mParkHandler.listParkingLots();
    }

    // Listener for the lot picker. The picker opens only once lots exist, and a lot is selected
    // whenever the list is non-empty, so parkingLotDTO is set before any click arrives.
    private class ParkingLotChooseListener implements BottomDialog.OnBottomDialogClickListener {

        @Override
        public void onClick(BottomDialogItem item) {
            // Cancel, or choosing the lot that is already selected, returns without any change.
            if (item.id == BottomDialog.CANCEL_ID || item.id == parkingLotDTO.getId().longValue()) {
                return;
            }
            mTvTitle.setText(item.getTitle());

            // When the chosen lot is found, it is stored under "parking_lot" so the next launch
            // selects it. Its flags are re-read and its queries reissued. The container is then
            // cleared before the grid is rebuilt, so tiles from the old lot do not remain.
            for (ParkingLotDTO p : parkingLotDTOs) {
                if (item.id == p.getId().longValue()) {
                    parkingLotDTO = p;
                    Preferences.saveLong(ParkActivity.this, "parking_lot", parkingLotDTO.getId());
                    initParkingLot();
                    mContainer.removeAllViews();
                    initGrid();
                    return;
                }
            }

            mParkingLotDialog.dismiss();
        }
    }

    // Bridges the request layer and this activity. State changes drive the progress UI, errors
    // close it, completions go to onRequestComplete, and call and cancel run requests through
    // executeRequest and Volley's cancel.
    private ParkHandler mParkHandler = new ParkHandler(this) {

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // Only the six user-triggered requests show the progress dialog while RUNNING and hide
            // it on DONE or QUIT. Background queries run without it: verifications, card types,
            // config, car counts and contacts. A QUIT of the lot list shows the failed scene.
            switch (state) {
                case QUIT:
                    switch (request.getId()) {
                        case ParkHandler.REST_LIST_PARKING_LOTS:
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                            break;
                        case ParkHandler.REST_GET_PARKING_TEMP_FEE:
                        case ParkHandler.REST_GET_CAR_LOCATION:
                        case ParkHandler.REST_REQUEST_CAR_VERIFICATION:
                        case ParkHandler.REST_LIST_RENTAL_ORDERS:
                        case ParkHandler.REST_GET_PARKING_CAR_LOCK_INFO:
                        case ParkHandler.REST_GET_PARKING_CARDS:
                            hideProgress();
                            break;
                        default:
                            break;
                    }
                    break;

                case DONE:
                    switch (request.getId()) {
                        case ParkHandler.REST_GET_PARKING_TEMP_FEE:
                        case ParkHandler.REST_GET_CAR_LOCATION:
                        case ParkHandler.REST_REQUEST_CAR_VERIFICATION:
                        case ParkHandler.REST_LIST_RENTAL_ORDERS:
                        case ParkHandler.REST_GET_PARKING_CAR_LOCK_INFO:
                        case ParkHandler.REST_GET_PARKING_CARDS:
                            hideProgress();
                            break;
                        default:
                            break;
                    }
                    break;

                case RUNNING:
                    switch (request.getId()) {
                        case ParkHandler.REST_GET_PARKING_TEMP_FEE:
                        case ParkHandler.REST_GET_CAR_LOCATION:
                        case ParkHandler.REST_REQUEST_CAR_VERIFICATION:
                        case ParkHandler.REST_LIST_RENTAL_ORDERS:
                        case ParkHandler.REST_GET_PARKING_CAR_LOCK_INFO:
                        case ParkHandler.REST_GET_PARKING_CARDS:
                            showProgressDialog(Constant.LOADING);
                            break;
                        default:
                            break;
                    }
                    break;

                default:
                    break;
            }
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
            // Returns true for the lot list, which shows the failed scene, and for the six
            // user-triggered requests, which close the progress dialog. Any other request id
            // returns false, reporting the error as not handled here.
            boolean handled = true;
            switch (request.getId()) {
                case ParkHandler.REST_LIST_PARKING_LOTS:
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                    break;
                case ParkHandler.REST_GET_PARKING_TEMP_FEE:
                case ParkHandler.REST_GET_CAR_LOCATION:
                case ParkHandler.REST_REQUEST_CAR_VERIFICATION:
                case ParkHandler.REST_LIST_RENTAL_ORDERS:
                case ParkHandler.REST_GET_PARKING_CAR_LOCK_INFO:
                case ParkHandler.REST_GET_PARKING_CARDS:
                    hideProgress();
                    break;
                default:
                    handled = false;
                    break;
            }
            return handled;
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
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent data, int idOfRequest) {

        }

        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            request.cancel();
        }
    };

    // Must run after parkingLotDTO is set; it is called on the first list response and on every
    // lot change. It recomputes the flags from the lot and starts that lot's background queries.
    private void initParkingLot() {
        // A null flow mode is stored as 0.
        parkingLotMode = parkingLotDTO.getFlowMode() == null ? 0 : parkingLotDTO.getFlowMode();
        mTvTitle.setText(parkingLotDTO.getName());
        mTvTitle.setVisibility(View.VISIBLE);
        mVIPParkingUrl = parkingLotDTO.getVipParkingUrl();

        // Temp fee, search, lock and VIP tiles each require their flag to be explicitly SUPPORT; a
        // null flag disables the tile.
        isSupportTempFee = parkingLotDTO.getTempfeeFlag() != null &&
                ParkingConfigFlag.SUPPORT.getCode() == parkingLotDTO.getTempfeeFlag();

        // Card application is on by default. Only flow mode FORBIDDEN turns it off; a null flow
        // mode leaves it on.
        isSupportApplyCard = (parkingLotDTO.getFlowMode() == null || !ParkingRequestFlowType.FORBIDDEN.getCode().equals(parkingLotDTO.getFlowMode()));

        isSearchCar = parkingLotDTO.getSearchCarFlag() != null &&
                ParkingConfigFlag.SUPPORT.getCode() == parkingLotDTO.getSearchCarFlag();

        isLockable = parkingLotDTO.getLockCarFlag() != null &&
                ParkingConfigFlag.SUPPORT.getCode() == parkingLotDTO.getLockCarFlag();

        isVIPReserve = parkingLotDTO.getVipParkingFlag() != null &&
                ParkingConfigFlag.SUPPORT.getCode() == parkingLotDTO.getVipParkingFlag();

        // Recharge is also on by default. Only an explicit NOTSUPPORT flag turns it off.
        if (parkingLotDTO.getMonthRechargeFlag() != null &&
                ParkingConfigFlag.NOTSUPPORT.getCode() == parkingLotDTO.getMonthRechargeFlag()) {

            isSupportRecharge = false;
        } else {
            isSupportRecharge = true;
        }

        // NONE hides the count line. CAR_NUM and FREE_PLACE request the figure, which appears when
        // the response arrives. A null info type leaves the line unchanged.
        if (parkingLotDTO.getCurrentInfoType() != null) {
            Byte currentInfoType = parkingLotDTO.getCurrentInfoType();
            switch (ParkingCurrentInfoType.fromCode(currentInfoType)) {
                case NONE:
                    mTvParkingCarNums.setVisibility(View.GONE);
                    break;
                case CAR_NUM:
                    mParkHandler.getParkingCarNums(parkingLotDTO.getId()); // 获取当前在场车辆
                    break;
                case FREE_PLACE:
                    mParkHandler.getFreeSpaceNum(parkingLotDTO.getId()); // 获取当前剩余车位
                    break;
                default:
                    break;
            }
        }

        // The lot's verification list controls whether mIvRedirect is visible. The null and 1
        // arguments are passed through unchanged.
        mParkHandler.listParkingCarVerifications(parkingLotDTO.getId(),
                null, 1);

        // Refreshes the menu and loads the card types and config. These fill
        // mParkingCardRequestTypeDTOs and mCardTypeTip, which applyCard and the open-card dialog
        // read.
        if (isSupportApplyCard) {
            invalidateOptionsMenu();
            mParkHandler.listParkingCardRequestTypes(parkingLotDTO.getId());
            mParkHandler.getParkingRequestCardConfig(parkingLotDTO.getId(), null);
        }
    }

    // Dispatches on the request id, called from the handler's onComplete.
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case ParkHandler.REST_LIST_PARKING_LOTS:
                parkingLotDTOs = ((ListParkingLotsRestResponse) response).getResponse();
                if (CollectionUtils.isNotEmpty(parkingLotDTOs)) {
                    // With a single lot, the header's picker arrow is removed and tapping is
                    // disabled.
                    if (parkingLotDTOs.size() == 1) {
                        mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        mTvTitle.setClickable(false);
                        mTvTitle.setEnabled(false);
                    }

                    // The "parking_lot" preference holds the id of the last chosen lot, and 0
                    // means none was saved. The comparison unboxes each lot id; the loop has no
                    // break, so the last match wins.
                    long id = Preferences.getLong(this, "parking_lot", 0);
                    if (id != 0){
                        for (ParkingLotDTO p : parkingLotDTOs) {
                            if (p.getId() == id) {
                                parkingLotDTO = p;
                            }
                        }
                        // 保存的停车场已不在列表中时，使用第一个
                        if (parkingLotDTO == null) {
                            parkingLotDTO = parkingLotDTOs.get(0);
                        }
                    }else {
                        parkingLotDTO = parkingLotDTOs.get(0);
                    }
                    // initParkingLot computes the flags that initGrid reads, so it must run first.
                    initParkingLot();
                    initGrid();
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                } else {
                    // For an empty or null list, a generic title without a picker arrow and the
                    // EMPTY scene are shown. parkingLotDTO stays null, so every action only shows
                    // its toast.
                    mTvTitle.setVisibility(View.VISIBLE);
                    mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mTvTitle.setText(R.string.title_parking_card_recharge);
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                }
                break;
            case ParkHandler.REST_GET_PARKING_TEMP_FEE:
                ParkingTempFeeDTO parkingTempFeeDTO = ((GetParkingTempFeeRestResponse) response).getResponse();
                // A null fee and a fee with a null price both mean no parking record was found.
                // Otherwise the temp payment screen opens with the plate from the response and the
                // lot's temp fee discount.
                if (parkingTempFeeDTO == null || parkingTempFeeDTO.getPrice() == null) {
                    new AlertDialog.Builder(this)
                            .setTitle(com.taltevo.android.R.string.dialog_title_hint)
                            .setMessage("查询无此车辆停车记录，请确认车牌号是否有误。")
                            .setPositiveButton("好的", null)
                            .create().show();
                } else {
                    TempCardRechargeActivity.actionActivity(ParkActivity.this, parkingLotDTO.getId(), parkingTempFeeDTO.getPlateNumber(),
                            parkingLotDTO.getTempFeeDiscount(), parkingLotDTO.getTempFeeDiscountFlag());
                }
                break;
            case ParkHandler.REST_GET_PARKING_CARDS:
                // The open-card dialog uses the plate from the request command, which is the plate
                // actually queried, even if the field has changed since.
                final GetParkingCardsCommand gpc = (GetParkingCardsCommand)request.getCommand();
                List<ParkingCardDTO> parkingCardDTOs = ((GetParkingCardsRestResponse) response).getResponse();
                if (CollectionUtils.isNotEmpty(parkingCardDTOs)) {
                    // With exactly one card, its status decides the next step. NORMAL opens
                    // recharge, EXPIRED shows a notice, and SUPPORT_EXPIRED_RECHARGE opens renewal
                    // with the card's end time. A null status opens nothing. Several cards open
                    // the list dialog; no cards open the confirm dialog.
                    if (parkingCardDTOs.size() == 1) {
                        ParkingCardDTO dto = parkingCardDTOs.get(0);
                        if (dto.getCardStatus() != null) {
                            Byte cardStatus = dto.getCardStatus();
                            switch (ParkingCardStatus.fromCode(cardStatus)) {
                                case NORMAL:
                                    CardRechargeActivity.actionActivity(this, GsonHelper.toJson(dto), parkingLotDTO.getMonthlyDiscount(), parkingLotDTO.getMonthlyDiscountFlag(), parkingLotDTO.getInvoiceFlag());
                                    break;
                                case EXPIRED:
                                    new AlertDialog.Builder(this)
                                            .setTitle(com.taltevo.android.R.string.dialog_title_hint)
                                            .setMessage("该车月卡已过期，请联系管理处")
                                            .setNegativeButton(com.taltevo.android.R.string.button_cancel, null)
                                            .create().show();
                                    break;
                                case SUPPORT_EXPIRED_RECHARGE:
                                    CardRenewalActivity.actionActivity(this, GsonHelper.toJson(dto), parkingLotDTO.getMonthlyDiscount(), parkingLotDTO.getMonthlyDiscountFlag(), parkingLotDTO.getInvoiceFlag(), dto.getEndTime());
                                default:
                                    break;
                            }
                        }
                    } else {
                        showCardListDialog(parkingCardDTOs);
                    }
                } else {
                    showConfirmDialog(gpc.getPlateNumber());
                }
                break;
            case ParkHandler.REST_GET_CAR_LOCATION: // 查询车辆位置
                ParkingCarLocationDTO parkingCarLocationDTO = ((GetCarLocationRestResponse) response).getResponse();
                // The location DTO is handed to SearchCarActivity as JSON.
                if (parkingCarLocationDTO != null){
                    SearchCarActivity.actionActivity(this, GsonHelper.toJson(parkingCarLocationDTO));
                }else {
                    new AlertDialog.Builder(this)
                            .setTitle(com.taltevo.android.R.string.dialog_title_hint)
                            .setMessage("未查询到在场记录，请确认车牌是否有误")
                            .setPositiveButton(com.taltevo.android.R.string.dialog_ok_button_text, null)
                            .create().show();
                }
                break;
            case ParkHandler.REST_LIST_PARKING_CAR_VERIFICATIONS: // 查询车辆认证记录
                ListParkingCarVerificationsResponse listParkingCarVerificationsResponse =  ((ListParkingCarVerificationsRestResponse) response).getResponse();
                // The arrow is shown only when the lot has at least one verification request.
                if (listParkingCarVerificationsResponse != null && CollectionUtils.isNotEmpty(listParkingCarVerificationsResponse.getRequests())) {
                    mIvRedirect.setVisibility(View.VISIBLE);
                } else {
                    mIvRedirect.setVisibility(View.GONE);
                }
                break;
            case ParkHandler.REST_LIST_PARKING_CARD_REQUEST_TYPES:
                // Replaces the list with the response, which may be null; the later
                // CollectionUtils checks treat null as empty.
                mParkingCardRequestTypeDTOs = ((ListParkingCardRequestTypesRestResponse) response).getResponse();
                break;
            case ParkHandler.REST_GET_PARKING_REQUEST_CARD_CONFIG: // 查询 配置信息
                ParkingRequestCardConfigDTO parkingRequestCardConfigDTO = ((GetParkingRequestCardConfigRestResponse)response).getResponse();
                if (parkingRequestCardConfigDTO != null) {
                    // The tip is kept only when its flag is SUPPORT and its text is not blank.
                    if (parkingRequestCardConfigDTO.getCardTypeTipFlag() == ParkingConfigFlag.SUPPORT.getCode()
                            && !Utils.isNullString(parkingRequestCardConfigDTO.getCardTypeTip())) {

                        mCardTypeTip = parkingRequestCardConfigDTO.getCardTypeTip();

                    } else {
                        mCardTypeTip = "";
                    }

                    // The config's request types replace the list only when they are non-empty.
                    if (CollectionUtils.isNotEmpty(parkingRequestCardConfigDTO.getRequestTypes())) {
                        mParkingCardRequestTypeDTOs = parkingRequestCardConfigDTO.getRequestTypes();
                    }
                }
                break;
            case ParkHandler.REST_GET_PARKING_CAR_LOCK_INFO: // 查询车辆锁控信息
                final ParkingCarLockInfoDTO parkingCarLockInfoDTO = ((GetParkingCarLockInfoRestResponse) response).getResponse();
                final GetParkingCarLockInfoCommand gplc = (GetParkingCarLockInfoCommand)request.getCommand();
                if (parkingCarLockInfoDTO != null){
                    // When the response lacks a plate, the plate from the command is filled in, so
                    // the lock screen always receives one.
                    if (Utils.isNullString(parkingCarLockInfoDTO.getPlateNumber())) {
                        parkingCarLockInfoDTO.setPlateNumber(gplc.getPlateNumber());
                    }
                    // When the verification flag is null, no dialog or screen opens.
                    if(parkingCarLockInfoDTO.getCarVerificationFlag() != null ) {
                        Byte carVerificationFlag = parkingCarLockInfoDTO.getCarVerificationFlag();
                        AlertDialog.Builder builder;
                        // UN_AUTHORIZED offers to request verification for this lot and plate.
                        // AUDITING offers to open the flow case URL through the router, if one
                        // exists. Any other status opens the lock screen with the lock info as
                        // JSON.
                        switch (ParkingCarVerificationStatus.fromCode(carVerificationFlag)) {
                            case UN_AUTHORIZED:
                                builder = new AlertDialog.Builder(this)
                                        .setTitle(com.taltevo.android.R.string.dialog_title_hint)
                                        .setMessage("该车牌号未认证，请先绑定车辆")
                                        .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Sends the plate from the command with username and
                                                // the IGNORE_REPEAT_UN_AUTHORIZED code. The response
                                                // is handled by the REST_REQUEST_CAR_VERIFICATION
                                                // branch, which opens the vehicle detail screen.
                                                mParkHandler.requestCarVerification(parkingLotDTO.getId(), gplc.getPlateNumber(), username, null, ParkingCarVerificationType.IGNORE_REPEAT_UN_AUTHORIZED.getCode());
                                                dialog.dismiss();
                                            }
                                        })
                                        .setNegativeButton("取消", null);
                                builder.create().show();
                                break;
                            case AUDITING:
                                builder = new AlertDialog.Builder(this)
                                        .setTitle(com.taltevo.android.R.string.dialog_title_hint)
                                        .setMessage("该车牌号正在审核中，请先完成认证")
                                        .setPositiveButton("查看详情", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (!Utils.isNullString(parkingCarLockInfoDTO.getFlowCaseUrl())) {
                                                    com.taltevo.android.router.Router.open(ParkActivity.this, parkingCarLockInfoDTO.getFlowCaseUrl());
                                                }
                                            }
                                        })
                                        .setNegativeButton("取消", null);
                                builder.create().show();
                                break;
                            default:
                                LockActivity.actionActivity(ParkActivity.this, GsonHelper.toJson(parkingCarLockInfoDTO));
                                break;
                        }
                    }
                } else {
                    // A null lock info is treated as the car not being in the lot.
                    new AlertDialog.Builder(this)
                            .setTitle(com.taltevo.android.R.string.dialog_title_hint)
                            .setMessage("该车当前不在场，无法进行锁车/解锁操作")
                            .setPositiveButton(com.taltevo.android.R.string.dialog_ok_button_text, null)
                            .create().show();
                }
                break;
            case ParkHandler.REST_REQUEST_CAR_VERIFICATION: // 车辆认证操作
                RequestCarVerificationRestResponse requestCarVerificationRestResponse = (RequestCarVerificationRestResponse)response;
                VehicleDetailActivity.actionActivity(ParkActivity.this, GsonHelper.toJson(requestCarVerificationRestResponse.getResponse()));
                break;
            case ParkHandler.REST_GET_PARKING_CAR_NUMS:
                GetParkingCarNumsResponse getParkingCarNums = ((GetParkingCarNumsRestResponse) response).getResponse();
                // The count is shown only when both the response and its number are present;
                // otherwise the view keeps its previous state.
                if(getParkingCarNums != null && getParkingCarNums.getCarNum() != null) {
                    mTvParkingCarNums.setText("当前在场车：" + getParkingCarNums.getCarNum() + "辆");
                    mTvParkingCarNums.setVisibility(View.VISIBLE);
                }
                break;
            case ParkHandler.REST_GET_FREE_SPACE_NUM:
                ParkingFreeSpaceNumDTO response1 = ((GetFreeSpaceNumRestResponse) response).getResponse();
                if(response1 != null && response1.getFreeSpaceNum() != null) {
                    mTvParkingCarNums.setText("当前剩余车位：" + response1.getFreeSpaceNum());
                    mTvParkingCarNums.setVisibility(View.VISIBLE);
                }
                break;
            case ParkHandler.REST_LIST_ORGANIZATION_CONTACT:
                ListOrganizationContactCommandResponse orgCmd = ((ListOrganizationContactsRestResponse)response).getResponse();
                // Only the first member's contact name is used, and only when it is not blank.
                if(orgCmd != null && CollectionUtils.isNotEmpty(orgCmd.getMembers())) {
                    List<OrganizationContactDTO> members = orgCmd.getMembers();
                    if (!Utils.isNullString(members.get(0).getContactName())) {
                        username = members.get(0).getContactName();
                    }
                }
                break;
            case ParkHandler.REST_LIST_RENTAL_ORDERS: // 判断是否有欠单
                ListRentalOrdersRestResponse listRentalOrdersRestResponse = (ListRentalOrdersRestResponse)response;
                List<RentalBriefOrderDTO> rentalOrderDTOs = listRentalOrdersRestResponse.getResponse().getRentalBills();
                if (CollectionUtils.isNotEmpty(rentalOrderDTOs)) {
                    for (final RentalBriefOrderDTO rentalBriefOrderDTO : rentalOrderDTOs) {
                        // The loop stops at the first owing bill: isOwe stays true and a dialog
                        // offers to open that bill's order detail. When no bill owes, isOwe ends
                        // false from the last iteration.
                        isOwe = (rentalBriefOrderDTO.getStatus() != null && rentalBriefOrderDTO.getStatus() == SiteBillStatus.OWING_FEE.getCode());
                        if (isOwe) {
                            new AlertDialog.Builder(this)
                                    .setTitle(com.taltevo.android.R.string.dialog_title_hint)
                                    .setMessage("您有欠费订单，需完成支付后才可再次预约车位。")
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("去支付", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            OrderDetailActivity.actionActivity(ParkActivity.this, rentalBriefOrderDTO.getRentalBillId());
                                        }
                                    }).create().show();
                            break;
                        }
                    }

                    // With no owing bill, the typed plate is saved if one was entered, and then
                    // the app redirects to the VIP URL when it is set. The empty-bill branch below
                    // does the same.
                    if (!isOwe) {
                        String plateNumber = mEtCarNo.getText().toString().trim();
                        if (!Utils.isNullString(plateNumber)) {
                            plateNumber = mTvCarAreaPrefix.getText().toString().trim() + mTvCarAreaCode.getText().toString().trim() + plateNumber;
                            LocalPreferences.saveString(ParkActivity.this, "pref_key_plate_number", plateNumber);
                        }
                        if (!Utils.isNullString(mVIPParkingUrl)) {
                            UrlHandler.redirect(this, mVIPParkingUrl);
                        }
                    }
                } else {
                    String plateNumber = mEtCarNo.getText().toString().trim();
                    if (!Utils.isNullString(plateNumber)) {
                        plateNumber = mTvCarAreaPrefix.getText().toString().trim() + mTvCarAreaCode.getText().toString().trim() + plateNumber;
                        LocalPreferences.saveString(ParkActivity.this, "pref_key_plate_number", plateNumber);
                    }
                    if (!Utils.isNullString(mVIPParkingUrl)) {
                        UrlHandler.redirect(this, mVIPParkingUrl);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 carries a chosen plate in the "plateNumber" extra. It is split into the
        // three fields the same way loadData does, and the cursor moves to the end of the number
        // field. Other codes, and results that are not OK, go straight to the base class.
        if(resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    String plateNumber = data.getStringExtra("plateNumber");
                    if(!Utils.isNullString(plateNumber)) {
                        mTvCarAreaPrefix.setText(plateNumber.substring(0, 1));
                        mTvCarAreaCode.setText(plateNumber.substring(1, 2));
                        mEtCarNo.setText(plateNumber.substring(2, plateNumber.length()));
                        mEtCarNo.setSelection(mEtCarNo.getText().length());
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so a destroyed activity receives no further
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // Delivered on the main thread, so changing the view here is allowed. A null event, or one
    // without a bound vehicle, hides the arrow.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshVehicleEvent(RefreshVehicleEvent event) {
        if (event!= null && event.isBindVehicle) {
            mIvRedirect.setVisibility(View.VISIBLE);
        } else {
            mIvRedirect.setVisibility(View.GONE);
        }
    }
}
