/*
 * Collects a plate number, visit date and visitor note, then posts a clearance log for the chosen
 * parking lot of the current community. onCreate sets the title, wires the views to one click
 * listener and requests the community's parking lots. The lot reply picks the lot last saved in
 * preferences, else the first, and builds the lot popup. The selected lot in parkingLotDTO is
 * shared by submit, the records link and the create reply, and submit refuses to send until it is
 * set. A successful create opens the clearance records list filtered to that lot.
 */
package com.taltevo.android.vendor.modual.vehiclerelease;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.annotation.Router;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.oa.punch.utils.PunchUtils;
import com.taltevo.android.preferences.LocalPreferences;
import com.taltevo.android.rest.techpark.park.ListParkingLotsRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.DateUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.vendor.modual.park.adapter.ParkPopupAdapter;
import com.taltevo.android.vendor.modual.vehiclerelease.rest.CreateClearanceLogRequest;
import com.taltevo.android.vendor.modual.workflow.MyTaskApplyActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.Preferences;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseSearchType;
import com.taltevo.rest.parking.ListParkingLotsCommand;
import com.taltevo.rest.parking.ListParkingLotsRestResponse;
import com.taltevo.rest.parking.ParkingLotDTO;
import com.taltevo.rest.parking.ParkingOwnerType;
import com.taltevo.rest.parking.clearance.CreateClearanceLogCommand;
import com.taltevo.rest.parking.clearance.ParkingClearanceConst;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Routed by vehiclerelease/create; the displayName string parameter arrives as an intent extra and
 * becomes the screen title.
 */
@Router(stringParams = "displayName", value = "vehiclerelease/create")
public class VehicleReleaseActivity extends BaseFragmentActivity implements RestCallback {
    private final String TAG = VehicleReleaseActivity.class.getSimpleName();
    /**
     * Title from the displayName extra; null or empty falls back to the fixed title in onCreate.
     */
    private String mTitle;
    /**
     * Request ids are set on outgoing requests so onRestComplete can tell the create reply from
     * the lot list reply.
     */
    private final int REQUEST_NEW_TASK = 1;
    private final int REQUEST_LIST_PARKING_LOTS = 2;
    private LayoutInflater mInflater;
    private TextView tvCarAreaPrefix;
    private TextView tvCarAreaCode;
    private EditText etCarNo;
    private LinearLayout layoutVisitTime;

    private TextView mTvTitle;
    private PopupWindow mPopupWindow;
    /**
     * Currently selected lot; it stays null until the lot list returns non-empty, and every submit
     * is blocked while it is null.
     */
    private ParkingLotDTO parkingLotDTO;
    /**
     * Preferences key holding the id of the last lot picked from the popup; it is read back when
     * the lot list loads.
     */
    private static final String PREF_KEY_LOT_PREFERENCE = "parking_lot";
    /**
     * Replaced wholesale by the lot list reply; used to find the highlight index when the popup
     * opens.
     */
    private List<ParkingLotDTO> parkingLotDTOs = new ArrayList<>();

    private TextView tvVisitTime;
    private FrameLayout layoutRecord;
    private ParkPopupAdapter mParkPopupAdapter;
    private EditText etNote;
    private TextView tvLeftnum;
    private SubmitButton submitButton;

    /**
     * Day-precision format used both to show today's date and to strip the time of day from dates
     * before comparing them.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);

    /**
     * Starts the screen without a displayName extra, so the default title is used.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, VehicleReleaseActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_release);
        // Arguments must be parsed before the title is chosen, and views must exist before
        // loadData writes to them.
        parseArguments();
        if (!Utils.isNullString(mTitle)) {
            setTitle(mTitle);
        } else {
            setTitle("车辆放行");
        }
        initActionbar();
        initView();
        loadData();
    }


    private void parseArguments() {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra gives null when the extra is absent, which onCreate treats as no
            // title.
            mTitle = intent.getStringExtra("displayName");
        }
    }

    private void initActionbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (!Utils.isNullString(mActionBarTitle)) {
            toolbar.setTitle(mActionBarTitle);
        }
        // The custom title view doubles as the lot switcher: clicks on it open the lot popup once
        // that popup exists.
        mTvTitle = (TextView) findViewById(R.id.text_title);
        mTvTitle.setOnClickListener(mMildClickListener);
        if (getSupportActionBar() != null) {
            // The built-in title is hidden so only the custom title view shows, with an up arrow
            // for navigation.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowCustomEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setElevation(0);
        }
    }

    private void initView() {

        tvCarAreaPrefix = (TextView) findViewById(R.id.tv_car_area_prefix);
        tvCarAreaCode = (TextView) findViewById(R.id.tv_car_area_code);
        etCarNo = (EditText) findViewById(R.id.et_car_no);
        layoutVisitTime = (LinearLayout) findViewById(R.id.layout_time);
        tvVisitTime = (TextView) findViewById(R.id.tv_visittime);
        etNote = (EditText) findViewById(R.id.et_note);
        tvLeftnum = (TextView) findViewById(R.id.tv_leftnum);
        submitButton = (SubmitButton) findViewById(R.id.btn_submit);
        // Tapping this container opens the clearance records list.
        layoutRecord = (FrameLayout) findViewById(R.id.recharge_record_container);

        layoutVisitTime.setOnClickListener(mMildClickListener);
        layoutRecord.setOnClickListener(mMildClickListener);
        submitButton.setOnClickListener(mMildClickListener);
        tvCarAreaPrefix.setOnClickListener(mMildClickListener);
        tvCarAreaCode.setOnClickListener(mMildClickListener);
        // The visit date starts as today, so a user who never opens the picker submits today's
        // date.
        tvVisitTime.setText(sdf.format(new Date()));
        // Caps the note at 200 characters, passing the given message for input beyond it.
        ValidatorUtil.lengthFilter(this, etNote, 200, "最多输入200字符");
        etNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Refreshes the counter after each edit with the current count and the 200 limit,
                // e.g. a 37-character note passes 37 and 200 to formater_text_limit.
                tvLeftnum.setText(getString(R.string.formater_text_limit,
                        String.valueOf(ValidatorUtil.getCharacterCount(editable.toString())), 200));
            }
        });

    }
    /**
     * Builds the lot popup only on the first call; later calls with another list leave the
     * existing popup and adapter unchanged.
     */
    private void initPopupWindow(List<ParkingLotDTO> defaultParkingLots) {
        if (mPopupWindow == null) {
            if (mInflater == null) {
                mInflater = LayoutInflater.from(this);
            }
            View conentView = mInflater.inflate(R.layout.group_list, null);
            // 设置ListView
            ListView lvGroup = (ListView) conentView.findViewById(R.id.lv_group);
            mParkPopupAdapter = new ParkPopupAdapter(defaultParkingLots);
            lvGroup.setAdapter(mParkPopupAdapter);
            // A focusable popup with outside touch enabled and a transparent background lets a
            // touch outside dismiss it.
            mPopupWindow = new PopupWindow(conentView, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setAnimationStyle(R.style.Animation_Dialog);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
            lvGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking a lot makes it current, saves its id so the next lot load preselects
                    // it, and shows its name in the title.
                    parkingLotDTO = (ParkingLotDTO) parent.getItemAtPosition(position);
                    Preferences.saveLong(VehicleReleaseActivity.this, PREF_KEY_LOT_PREFERENCE,
                            parkingLotDTO.getId());
                    mTvTitle.setText(parkingLotDTO.getName());
                    mTvTitle.setVisibility(View.VISIBLE);
                    if (mPopupWindow != null) {
                        mPopupWindow.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Shows items in a grid sheet and writes the tapped item into textView.
     */
    private void showGridDialog(final TextView textView, final String[] items) {
        final Dialog dialog = new Dialog(this, R.style.DataSheet);
        // mInflater is created here if initPopupWindow has not assigned it yet.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(this);
        }
        GridView gv = (GridView) mInflater.inflate(R.layout.dialog_car_prefix, null);
        // The oversized minimum width stretches the grid across the dialog, and each column is an
        // eighth of the screen width, e.g. 1080 px gives 135 px columns.
        gv.setMinimumWidth(10000);
        gv.setColumnWidth(getResources().getDisplayMetrics().widthPixels / 8);
        gv.setOnItemClickListener(new OnMildItemClickListener() {

            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(items[position]);
                dialog.dismiss();
            }
        });
        gv.setAdapter(new ArrayAdapter<String>(this, R.layout.grid_item_car_prefix, items));

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = -1000;

        // Gravity BOTTOM anchors the sheet to the screen's bottom edge; the attributes are applied
        // through onWindowAttributesChanged before the content is set and shown.
        params.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(gv);
        dialog.show();
    }
    /**
     * 拜访时间
     */
    private void chooseVisitTime() {
        // The picker opens on today's date.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months count from zero, so monthOfYear 2 becomes 3 for March before
                // formatting.
                String time = getString(R.string.formater_yyyy_mm_dd, String.valueOf(year), PunchUtils.formatTime(monthOfYear + 1),
                        PunchUtils.formatTime(dayOfMonth));
                // If parsing fails, the exception is only logged and the picked date is still
                // shown.
                try {
                    Date d = sdf.parse(time);
                    Date date = sdf.parse(sdf.format(new Date()));
                    // Both sides are compared as dates: d is midnight of the picked day and date
                    // is midnight of today, so today and future days pass.
                    if (d.before(date)) {
                        ToastManager.showToastShort(VehicleReleaseActivity.this, "预计时间不能小于当前时间");
                        return ;
                    }
                } catch (Exception e) {
                    Log.i(TAG,e.toString());
                }
                if (!TextUtils.isEmpty(time)) {
                    tvVisitTime.setText(time);
                }

            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    private void loadData() {

        // A saved plate is split with its first character going to the prefix view, its second to
        // the code view and the rest to etCarNo, e.g. ABC123 gives A, B and C123.
        String plate = LocalPreferences.getString(this,"pref_key_plate_number","");
        if (!TextUtils.isEmpty(plate)) {
            tvCarAreaPrefix.setText(plate.substring(0,1));
            tvCarAreaCode.setText(plate.substring(1,2));
            etCarNo.setText(plate.substring(2,plate.length()));
        }

        // Lots are listed for the current community; the reply arrives in onRestComplete under
        // REQUEST_LIST_PARKING_LOTS.
        listParkingLots(ParkingOwnerType.COMMUNITY.getCode(), EntityHelper.getCurrentCommunityId());
    }

    private void listParkingLots(String ownerType, Long ownerId) {
        ListParkingLotsCommand cmd = new ListParkingLotsCommand();
        cmd.setOwnerType(ownerType);
        cmd.setOwnerId(ownerId);
        // Both requests share this activity as callback and are told apart by the id set on them.
        ListParkingLotsRequest request = new ListParkingLotsRequest(this, cmd);
        request.setId(REQUEST_LIST_PARKING_LOTS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * 创建放行指令
     */
    private void createNewTask(long parkingLotId, String plateNumber, long clearanceTime, String remarks) {
        // The progress shown here is hidden in onRestComplete or onRestError.
        showProgress("正在操作...");
        CreateClearanceLogCommand cmd = new CreateClearanceLogCommand();
        // Community and organization come from the current entity context, not from the selected
        // lot.
        cmd.setCommunityId(EntityHelper.getCurrentCommunityId());
        cmd.setParkingLotId(parkingLotId);
        cmd.setPlateNumber(plateNumber);
        cmd.setClearanceTime(clearanceTime);
        cmd.setRemarks(remarks);
        cmd.setOrganizationId(EntityHelper.getEntityContextId());
        CreateClearanceLogRequest request = new CreateClearanceLogRequest(this, cmd);
        request.setId(REQUEST_NEW_TASK);
        request.setRestCallback(this);
        executeRequest(request.call());

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the plate digits and the note each time the screen comes to the front, such as on
        // return from the records list; the prefix, code, date and lot keep their values.
        if (etCarNo != null)
            etCarNo.setText("");
        if (etNote != null)
            etNote.setText("");

    }

    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            // One listener serves every clickable view and dispatches on view id.
            switch (v.getId()) {
                case R.id.tv_car_area_prefix:
                    // Prefix and code each open the grid sheet with their own string array, and
                    // the pick replaces that view's text.
                    showGridDialog(tvCarAreaPrefix, getResources().getStringArray(R.array.car_prefix_items));
                    break;
                case R.id.tv_car_area_code:
                    showGridDialog(tvCarAreaCode, getResources().getStringArray(R.array.alphabet_items));
                    break;
                case R.id.btn_submit:
                    // Checks run in the order plate, note, lot, and stop at the first failure with
                    // a toast.
                    String plateNumber = etCarNo.getText().toString().trim();
                    if (TextUtils.isEmpty(plateNumber)) {
                        ToastManager.showToastShort(VehicleReleaseActivity.this, "车牌号不能为空");
                        return;
                    }
                    // The prefix and code views are prepended to the typed digits, e.g. prefix A,
                    // code B and 123 give AB123.
                    plateNumber = tvCarAreaPrefix.getText().toString() + tvCarAreaCode.getText().toString() + plateNumber;

                    String remark = etNote.getText().toString().trim();
                    if (TextUtils.isEmpty(remark)) {
                        ToastManager.showToastShort(VehicleReleaseActivity.this, "请描述来访人信息");
                        return;
                    }
                    // The visit date text is turned into a Date and sent as epoch milliseconds.
                    Date date = DateUtils.changeStringToDate(tvVisitTime.getText().toString());
                    // parkingLotDTO is set only once the lot list has come back non-empty.
                    if (parkingLotDTO == null) {
                        ToastManager.showToastShort(VehicleReleaseActivity.this, R.string.park_lot_select_error);
                        return;
                    }
                    createNewTask(parkingLotDTO.getId(), plateNumber, date.getTime(), remark);
                    break;
                case R.id.text_title:// 切换停车场
                    // Does nothing until the lot list has built the popup, or while the popup is
                    // already showing.
                    if (mPopupWindow != null && !mPopupWindow.isShowing()) {
                        Rect frame = new Rect();
                        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                        // Places the popup just below the action bar, pulled up by the tiny
                        // spacing, e.g. a top of 60 plus a bar of 112 minus 4 gives 168 px.
                        int y = frame.top + getSupportActionBar().getHeight() - getResources().getDimensionPixelSize(R.dimen.sdk_spacing_tiny);
                        // Highlights the current lot only if it is in the latest list.
                        if (CollectionUtils.isNotEmpty(parkingLotDTOs) && parkingLotDTOs.indexOf(parkingLotDTO) != -1) {
                            mParkPopupAdapter.setHighlight(parkingLotDTOs.indexOf(parkingLotDTO));
                        }
                        mPopupWindow.showAtLocation(mTvTitle, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
                    }
                    break;
                case R.id.layout_time:
                    chooseVisitTime();
                    break;
                case R.id.recharge_record_container:
                    Bundle bundle = new Bundle();
                    // Opens the records list with the same filters used after a successful create.
                    bundle.putByte("searchType", FlowCaseSearchType.APPLIER.getCode());
                    bundle.putByte("caseStatus", (byte) -1);
                    bundle.putLong("moduleId", ParkingClearanceConst.MODULE_ID);
                    // parkingLotDTO is null until lots load; the records are then not narrowed to a lot.
                    if (parkingLotDTO != null) {
                        bundle.putLong("ownerId",parkingLotDTO.getId());
                    }
                    MyTaskApplyActivity.actionActivity(VehicleReleaseActivity.this, bundle, "放行记录");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REQUEST_NEW_TASK:
                // parkingLotDTO is set here because submit only sends once a lot is chosen, and no
                // code in this class clears it.
                hideProgress();
                //跳转到放行记录列表界面
                Bundle bundle = new Bundle();
                bundle.putByte("searchType", FlowCaseSearchType.APPLIER.getCode());
                bundle.putByte("caseStatus", (byte) -1);
                bundle.putLong("moduleId", ParkingClearanceConst.MODULE_ID);
                bundle.putLong("ownerId",parkingLotDTO.getId());
                MyTaskApplyActivity.actionActivity(this, bundle, "放行记录");

                break;
            case REQUEST_LIST_PARKING_LOTS:
                ListParkingLotsRestResponse rsp = (ListParkingLotsRestResponse) response;
                // The list reply replaces parkingLotDTOs, even when it is empty.
                parkingLotDTOs = rsp.getResponse();
                if (CollectionUtils.isNotEmpty(parkingLotDTOs)) {
                    //init pop window
                    initPopupWindow(parkingLotDTOs);
                    // choose last used
                    long pLotId = Preferences.getLong(this, PREF_KEY_LOT_PREFERENCE, 0);
                    if (pLotId != 0) {
                        boolean hasHit = false;
                        for (ParkingLotDTO dto : parkingLotDTOs) {
                            if (dto.getId() == pLotId) {
                                hasHit = true;
                                parkingLotDTO = dto;
                                mTvTitle.setText(parkingLotDTO.getName());
                                mTvTitle.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                        if (!hasHit) {
                            parkingLotDTO = parkingLotDTOs.get(0);
                            mTvTitle.setText(parkingLotDTO.getName());
                            mTvTitle.setVisibility(View.VISIBLE);
                        }
                    } else {
                        parkingLotDTO = parkingLotDTOs.get(0);
                        mTvTitle.setText(parkingLotDTO.getName());
                        mTvTitle.setVisibility(View.VISIBLE);
                    }
                } else {
                    // With no lots, the title becomes a left-aligned plain label without its
                    // drawable, and no popup is built, so title clicks do nothing.
                    mTvTitle.setVisibility(View.VISIBLE);
                    mTvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    mTvTitle.setText(R.string.title_parking_card_recharge);

                    Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Gravity.LEFT);
                    mTvTitle.setLayoutParams(lp);
                }
                break;
            default:
                break;
        }
        // Reports every reply as handled, including unknown request ids.
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Any failed request hides the progress and returns false, marking the error as not
        // handled here.
        hideProgress();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {

    }
}
