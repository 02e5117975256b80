/*
 * Lists the vehicle verification records for one parking lot and lets the user add records, open
 * them and switch into a manage mode. onCreate reads the lot id and lock flag, wires the adapter,
 * an empty-state add button and a list footer, then asks ParkHandler for the organization contact
 * (only when RentalUtils.isAuth) and for the verification list. Replies reach onRequestComplete
 * through the anonymous handler. It adds records to mDTOs, the list shared with
 * VehicleManageAdapter, and sets mMenuEnable, which onPrepareOptionsMenu reads to build the manage
 * and complete menu items. A plate number returned under request code 1 is submitted as a new
 * verification, and the created record is put at the top of the list. Manage mode is held by the
 * adapter, and every add or open path leaves it before navigating.
 */
package com.taltevo.android.vendor.modual.park.vehicle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.UserCacheSupport;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.event.RefreshVehicleEvent;
import com.taltevo.android.vendor.modual.park.vehicle.adapter.VehicleManageAdapter;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.vendor.modual.workflow.FlowCaseSimpleDetailActivity;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowUserType;
import com.taltevo.rest.organization.ListOrganizationContactCommandResponse;
import com.taltevo.rest.organization.ListOrganizationContactsRestResponse;
import com.taltevo.rest.organization.OrganizationContactDTO;
import com.taltevo.rest.parking.ListParkingCarVerificationsResponse;
import com.taltevo.rest.parking.ListParkingCarVerificationsRestResponse;
import com.taltevo.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.rest.parking.ParkingCarVerificationStatus;
import com.taltevo.rest.parking.ParkingCarVerificationType;
import com.taltevo.rest.parking.ParkingFlowConstant;
import com.taltevo.rest.parking.RequestCarVerificationRestResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class VehicleManagerActivity extends BaseFragmentActivity implements VehicleManageAdapter.OnRemoveAllListener {

    /**
     * The adapter gets this same list object, so the code changes it in place and calls
     * notifyDataSetChanged; assigning a new list here would leave the adapter showing the old one.
     */
    private List<ParkingCarVerificationDTO> mDTOs = new ArrayList<>();
    private VehicleManageAdapter mAdapter;
    private ListView mList;
    private Long mParkingLotId;
    /**
     * Item clicks are wired only when this is true.
     */
    private boolean mIsLockable;
    /**
     * Set by the list and create replies and cleared when the list turns out empty.
     * onPrepareOptionsMenu decides from it whether to inflate the menu.
     */
    private boolean mMenuEnable;
    /**
     * These two stay null until the menu has been inflated with mMenuEnable true.
     * updateMenuByManageStatus uses them without a null check.
     */
    private MenuItem mMenuManage;
    private MenuItem mMenuComplete;
    /**
     * Starts as the cached nickname and is replaced by the first organization contact's name when
     * one arrives. Its value at the moment of the request is passed to requestCarVerification.
     */
    private String username;
    /**
     * Nothing here assigns it, so the list request passes null.
     */
    private Long mPageAnchor;
    private FrameLayout mFrameRoot;
    private LinearLayout mContentContainer;
    private UiSceneView mUiSceneView;
    /**
     * A Long argument picks the Serializable overload of putExtra, which is why onCreate reads it
     * back with getSerializableExtra. It may be null.
     */
    public static void actionActivity(Context context, Long parkingLotId, boolean isLockable) {
        Intent intent = new Intent(context, VehicleManagerActivity.class);
        intent.putExtra("parkingLotId", parkingLotId);
        intent.putExtra("isLockable", isLockable);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_manager);
        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mContentContainer = (LinearLayout) findViewById(R.id.content_container);
        mUiSceneView = new UiSceneView(this, mContentContainer);
        mUiSceneView.setEmptyMsg("添加车辆");
        mUiSceneView.setEmptyImage(R.drawable.parking_blankpage);

        View emptyView = mUiSceneView.getView();

        // The empty view's message text is restyled into a 145 x 36 dp rounded themed button that
        // opens the add screen.
        TextView addCar = (TextView) emptyView.findViewById(R.id.tv_msg);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WidgetUtils.dp2px(this, 145), WidgetUtils.dp2px(this, 36));
        addCar.setLayoutParams(layoutParams);
        addCar.setBackgroundResource(R.drawable.sdk_selector_circle_theme);
        addCar.setTextColor(ContextCompat.getColor(this, R.color.sdk_selector_color_white));
        addCar.setTextSize(16);
        addCar.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Manage mode is left before navigating, so the list is not still in edit mode
                // when the user returns. All current records go to the add screen as one JSON
                // array.
                if (mAdapter.isManageEnable()) {
                    mAdapter.setManageEnable(false);
                    updateMenuByManageStatus(false);
                }

                String json = GsonHelper.toJson(mDTOs);
                AddVehicleActivity.actionActivity(VehicleManagerActivity.this, json);
            }
        });
        mFrameRoot.addView(emptyView);

        mList = (ListView) findViewById(R.id.list);
        mAdapter = new VehicleManageAdapter(this, mDTOs);
        mAdapter.setOnRemoveAllListener(VehicleManagerActivity.this);
        mList.setAdapter(mAdapter);
        // The footer is inflated without a parent, so its layout params are set by hand;
        // AbsListView.LayoutParams is the type a ListView expects for its children.
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_footer_add_vehicle, null, false);
        int height = getResources().getDimensionPixelSize(R.dimen.default_height);
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        footerView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mAdapter.isManageEnable()) {
                    mAdapter.setManageEnable(false);
                    updateMenuByManageStatus(false);
                }

                String json = GsonHelper.toJson(mDTOs);
                AddVehicleActivity.actionActivity(VehicleManagerActivity.this, json);
            }
        });
        mList.addFooterView(footerView);

        Intent intent = getIntent();
        // This is null when the caller passed a null lot id.
        mParkingLotId = (Long) intent.getSerializableExtra("parkingLotId");
        mIsLockable = intent.getBooleanExtra("isLockable", false);
        mAdapter.setIsLockable(mIsLockable);

        if (mIsLockable) {
            // Manage mode is left first, as on the add paths.
            mList.setOnItemClickListener(new OnMildItemClickListener() {
                @Override
                public void onMildItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (mAdapter.isManageEnable()) {
                        mAdapter.setManageEnable(false);
                        updateMenuByManageStatus(false);
                    }

                    ParkingCarVerificationDTO dto = (ParkingCarVerificationDTO) adapterView.getItemAtPosition(i);
                    // A record with no status or with status UN_AUTHORIZED opens the detail
                    // screen, from which it can be submitted. Any other status opens the flow case
                    // detail as applier, and a missing flow case id becomes 0.
                    if (dto.getStatus() != null) {
                        if (dto.getStatus().byteValue() == ParkingCarVerificationStatus.UN_AUTHORIZED.getCode()) {
                            String json = GsonHelper.toJson(dto);
                            VehicleDetailActivity.actionActivity(VehicleManagerActivity.this, json);
                        } else {
                            Bundle bundle = FlowCaseSimpleDetailActivity.getFlowCaseDetailBundle(
                                    dto.getFlowCaseId() == null ? 0 : dto.getFlowCaseId(), FlowUserType.APPLIER.getCode(), ParkingFlowConstant.PARKING_RECHARGE_MODULE,
                                    (byte) 0, (byte) 0);
                            FlowCaseSimpleDetailActivity.actionActivityForResult(VehicleManagerActivity.this, bundle);
                        }
                    } else {
                        String json = GsonHelper.toJson(dto);
                        VehicleDetailActivity.actionActivity(VehicleManagerActivity.this, json);
                    }
                }
            });
        }

        // Used as the fallback name until the contact lookup, if it runs, supplies one.
        username = UserCacheSupport.get(this).getNickName();
        // The two requests are sent one after the other without waiting, so the contact name may
        // arrive after the list, or not at all.
        if (RentalUtils.isAuth(this)) {
            mHandler.listOrganizationContact();
        }
        // The first list request passes the current anchor, which is null, and null for the third
        // argument.
        mHandler.listParkingCarVerifications(mParkingLotId, mPageAnchor, null);
    }

    /**
     * The field initializer runs during construction, before onCreate, so mHandler already exists
     * when onCreate sends requests. The handler is the single place where request state, results
     * and errors for this screen are routed.
     */
    private ParkHandler mHandler = new ParkHandler(this) {
        @Override
        public void onStateChanged(final RestRequestBase request, RestRequestBase.RestState state) {
            switch (state) {
                case QUIT:
                    switch (request.getId()) {
                        // list parking car verifications
                        case ParkHandler.REST_LIST_PARKING_CAR_VERIFICATIONS:
                            // When the list request quits, the failed scene is shown only if the
                            // list view reports no rows.
                            if (mList.getCount() == 0) {
                                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                            }
                            break;
                    }

                    break;
                case RUNNING:
                    switch (request.getId()) {
                        // request car verification
                        case ParkHandler.REST_REQUEST_CAR_VERIFICATION:
                            // While a new verification is being created, the loading scene covers
                            // the list. The DONE state below restores it.
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
                            break;
                    }

                    break;
                case DONE:
                    switch (request.getId()) {
                        // request car verification
                        case ParkHandler.REST_REQUEST_CAR_VERIFICATION:
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

        // Left empty: this screen starts no result requests through the handler and shows progress
        // through scene changes instead of these hooks.
        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void call(Request request) {
            // Requests built by ParkHandler run through the activity's executeRequest.
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            // The request is cancelled directly on the request itself.
            request.cancel();
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            // Successful replies are sorted by request id in onRequestComplete.
            onRequestComplete(request, response);
        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
            // A contact lookup error leaves the scene alone. Other errors show the failed scene
            // only when nothing is listed yet. Returning true marks the error as handled here.
            if (request.getId() != ParkHandler.REST_LIST_ORGANIZATION_CONTACT) {
                mUiSceneView.updateUIStatus(mDTOs.isEmpty() ? UiSceneView.UiScene.LOADING_FAILED : UiSceneView.UiScene.LOADING_SUCCESS);
            }
            return true;
        }
    };

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared every time invalidateOptionsMenu rebuilds it, so items are not added
        // twice. The two item references are taken again from the fresh menu.
        menu.clear();
        if (mMenuEnable) {
            getMenuInflater().inflate(R.menu.menu_manage, menu);

            mMenuManage = menu.findItem(R.id.menu_manage);
            mMenuComplete = menu.findItem(R.id.menu_complete);

            return true;
        } else {
            return super.onPrepareOptionsMenu(menu);
        }

    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Every case handled here reports the event as consumed. The home button goes through
        // onBackPressed so that it leaves manage mode before it closes the screen.
        boolean ret = true;
        switch (item.getItemId()) {
            case R.id.menu_complete:
                updateMenuByManageStatus(false);
                break;
            case R.id.menu_manage:
                updateMenuByManageStatus(true);
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                ret = super.onOptionsItemMildSelected(item);
        }

        return ret;
    }

    /**
     * true shows only the complete item and puts the adapter into manage mode; false does the
     * reverse.
     */
    private void updateMenuByManageStatus(boolean enable) {
        if (enable) {
            mMenuManage.setVisible(false);
            mMenuComplete.setVisible(true);
            mAdapter.setManageEnable(true);
        } else {
            mMenuManage.setVisible(true);
            mMenuComplete.setVisible(false);
            mAdapter.setManageEnable(false);
        }
    }

    @Override
    public void onBackPressed() {

        // Back first leaves manage mode and closes the screen only when manage mode is already
        // off.
        if (mAdapter.isManageEnable()) {
            mAdapter.setManageEnable(false);
            updateMenuByManageStatus(false);
        } else {
            super.onBackPressed();
        }
    }

    private void onRequestComplete(final RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            // list parking car verifications
            case 2010:
                ListParkingCarVerificationsResponse listParkingCarVerificationsResponse = ((ListParkingCarVerificationsRestResponse) response).getResponse();
                // A non-empty page is added to what mDTOs already holds rather than replacing it.
                // A null or empty reply turns the menu off and shows the empty scene, whose
                // message view is the add button.
                if (listParkingCarVerificationsResponse != null && CollectionUtils.isNotEmpty(listParkingCarVerificationsResponse.getRequests())) {
                    List<ParkingCarVerificationDTO> requests = listParkingCarVerificationsResponse.getRequests();
                    mDTOs.addAll(requests);
                    mAdapter.notifyDataSetChanged();
                    if (mAdapter.getCount() == 0) {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                    } else {
                        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                    }
                    mMenuEnable = true;
                    invalidateOptionsMenu();
                } else {
                    mMenuEnable = false;
                    invalidateOptionsMenu();
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                }
                break;

            // list organization contact
            case 2003:
                ListOrganizationContactCommandResponse commandResponse = ((ListOrganizationContactsRestResponse) response).getResponse();
                if (commandResponse != null && CollectionUtils.isNotEmpty(commandResponse.getMembers())) {
                    List<OrganizationContactDTO> members = commandResponse.getMembers();
                    // Only the first contact is checked. A blank contact name keeps the nickname.
                    if (!Utils.isNullString(members.get(0).getContactName())) {
                        username = members.get(0).getContactName();
                    }
                }
                break;
            // request car verification
            case 2011:
                ParkingCarVerificationDTO dto = ((RequestCarVerificationRestResponse) response).getResponse();
                // The created record goes to index 0, so it shows at the top.
                // RefreshVehicleEvent(true) lets other subscribers reload their vehicle data.
                mDTOs.add(0, dto);
                mAdapter.notifyDataSetChanged();
                mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                mMenuEnable = true;
                invalidateOptionsMenu();
                EventBus.getDefault().post(new RefreshVehicleEvent(true));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with request code 1 is handled, and it is expected to carry a
        // "plateNumber" extra. The new verification is sent for this lot with type UN_AUTHORIZED.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                String plate = data.getStringExtra("plateNumber");
                mHandler.requestCarVerification(mParkingLotId, plate, username, null,
                        ParkingCarVerificationType.UN_AUTHORIZED.getCode());
            }
        }
        // super is called for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRemoveAll() {
        mMenuEnable = false;
        invalidateOptionsMenu();
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
    }
}
