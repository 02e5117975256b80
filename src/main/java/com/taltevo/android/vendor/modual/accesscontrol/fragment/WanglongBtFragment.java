/*
 * Lists the Bluetooth door and elevator devices the current user holds keys for and sends commands
 * to them. Keys come first from the local cache (loadCache) and then from a server request
 * (loadUserKey, onRestComplete) that rebuilds netData and caches it. After each load, checkScan
 * passes netData's ids and values to scanDevice, whose callback fills scanDevices; 2 seconds later
 * mHandler copies the netData entries that were reported into dataList for the adapter. A
 * Bluetooth state receiver and the enable-Bluetooth request switch between the device list and the
 * disabled view.
 */
package com.taltevo.android.vendor.modual.accesscontrol.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.plugin.bt.helper.BleHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.PermissionUtils;
import com.taltevo.android.vendor.modual.accesscontrol.adapter.WanglongBtAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.model.WanglongDevice;
import com.taltevo.android.vendor.modual.accesscontrol.model.WanglongUserKey;
import com.taltevo.android.vendor.modual.accesscontrol.rest.ListDoorAccessByUserRequest;
import com.taltevo.android.vendor.modual.accesscontrol.utils.CacheDoorKey;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAccessDeviceDTO;
import com.taltevo.rest.aclink.DoorAccessGroupDTO;
import com.taltevo.rest.aclink.DoorAccessGroupResp;
import com.taltevo.rest.aclink.FloorDTO;
import com.taltevo.rest.aclink.ListDoorAccessByUserCommand;
import com.taltevo.rest.user.UserCurrentEntityType;
import com.itlong.jiarbleaar.a_2;
import com.itlong.jiarbleaar.b_2;
import com.itlong.jiarbleaar.c_2;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * BLE access control fragment
 */

public class WanglongBtFragment extends BaseFragment implements RestCallback {
    /**
     * Created in onCreateView and set to null in onDestroyView; mHandler checks for null before
     * using it, but checkScan and openDoor do not.
     */
    private a_2 iSDKManager;

    private final String TAG = WanglongBtFragment.class.getSimpleName();
    private Button settingBtBtn;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Not read anywhere in this class.
     */
    private final int SCAN_TIME = 3;
    /**
     * Request code for the system enable-Bluetooth screen; onActivityResult matches on it.
     */
    private final int REQUEST_ENABLE_BT = 1;
    /**
     * Message code that mHandler handles once the 2-second wait in checkScan ends.
     */
    private final int MSG_WHAT_ONE = 1;
    private ListView listView;
    private LinearLayout tipsLayout;
    private LinearLayout unableView;
    private WanglongBtAdapter btAdapter;
    /**
     * Backs btAdapter: holds the netData entries that were also reported by the latest scan,
     * filled in mHandler.
     */
    private ArrayList<WanglongDevice> dataList;
    /**
     * Last key set, either loaded from cache or built in onRestComplete; it is written back to the
     * cache after each server load.
     */
    private WanglongUserKey mUserKey;

    /**
     * Devices reported by scanDevice's callback, matched against netData by devUnique in mHandler.
     */
    private Set<WanglongDevice> scanDevices = new HashSet<>();
    /**
     * Every device the user has a key for, from the cache or the server, with merged floors; it is
     * the source for both the scan list and dataList.
     */
    private ArrayList<WanglongDevice> netData = new ArrayList<>();

    public static WanglongBtFragment newInstance() {
        return new WanglongBtFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accesscontrol_wanglong_bt, container, false);
        iSDKManager = new c_2(getContext());
        initViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The boolean returned by enable() alone decides whether the list or the disabled view
        // shows at first; later changes come through btStateBroadcastReceiver.
        boolean enable = BluetoothAdapter.getDefaultAdapter().enable();
        if (enable) {
            unableView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            tipsLayout.setVisibility(View.VISIBLE);
        } else {
            unableView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.INVISIBLE);
        }
        // Unregistered in onDestroy, not in onDestroyView.
        getContext().registerReceiver(btStateBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        // Cache first, so checkScan can scan for cached devices before loadUserKey's response
        // arrives; the response runs checkScan again with fresh data.
        loadCache();
        loadUserKey();
        checkScan();
        checkSystemVersion();
    }

    private void initViews(View view) {
        tipsLayout = (LinearLayout) view.findViewById(R.id.layout_tips);
        unableView = (LinearLayout) view.findViewById(R.id.view_unenable);
        settingBtBtn = (Button) view.findViewById(R.id.btn_settingBt);
        settingBtBtn.setOnClickListener(mMildClickListener);

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);

        listView = (ListView) view.findViewById(R.id.listView);

        dataList = new ArrayList<>();
        // The adapter calls openDoor with a device's id, type, key and command type; cmdType "1"
        // picks the door-opening messages and any other value picks the elevator-call messages.
        btAdapter = new WanglongBtAdapter(getContext(), dataList, new WanglongBtAdapter.OnHandleDeviceListener() {
            @Override
            public void openDoor(final String devUnique, final String devType, final String keyU, final String cmdType, byte[] standardValue) {
                if (cmdType.equals("1")) {
                    showProgress("正在开门...");
                } else {
                    showProgress("正在呼梯...");
                }
                // Both callbacks hide the progress shown above and report the result in a short
                // toast; onFailed appends the SDK's message.
                iSDKManager.a(devUnique, devType, keyU, cmdType, standardValue, new b_2() {
                    @Override
                    public void onSuccess(String message) {
                        hideProgress();
                        if (cmdType.equals("1")) {
                            ToastManager.showToastShort(getContext(), "开门成功");
                        } else {
                            ToastManager.showToastShort(getContext(), "呼梯成功");
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        hideProgress();
                        if (cmdType.equals("1")) {
                            ToastManager.showToastShort(getContext(), "开门失败.." + message);
                        } else {
                            ToastManager.showToastShort(getContext(), "呼梯失败.." + message);
                        }
                    }
                });
            }
        });
        listView.setAdapter(btAdapter);
        listView.addHeaderView(new ViewStub(getContext()));
        listView.addFooterView(new ViewStub(getContext()));

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUserKey();
            }
        });

        // Runs once at view creation, when tipsLayout still has its layout visibility.
        hideTips();

    }

    private void checkSystemVersion() {
        // API level 18 is Android 4.3, the version named in the message; the dialog only informs,
        // and the screen keeps loading and scanning behind it.
        if (Build.VERSION.SDK_INT < 18) {
            new AlertDialog.Builder(getContext())
                    .setTitle("提示")
                    .setMessage("对不起，您的系统版本太低，本功能需要Android4.3及以上版本才能使用")
                    .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (iSDKManager != null) {
            // Called with an empty callback, so any result of this call is ignored.
            iSDKManager.a(new b_2() {
                @Override
                public void onSuccess(String message) {

                }

                @Override
                public void onFailed(String message) {

                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        iSDKManager = null;
    }

    /**
     * A null msg falls back to the same text as the title; only the confirm button reloads keys.
     */
    public void showTipsDialog(String msg) {
        new AlertDialog.Builder(getContext())
                .setTitle("提示")
                .setMessage(msg == null ? "提示" : msg)
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadUserKey();
                    }
                })
                .create().show();
    }

    private void hideTips() {
        // After 3000 ms, slides tipsLayout up by its own height over 300 ms, from y 0 to y minus
        // height, then hides it; if the layout is not visible now, nothing is scheduled.
        if (tipsLayout.getVisibility() == View.VISIBLE) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(tipsLayout, "y", 0, -tipsLayout.getHeight());
                    objectAnimator.setDuration(300);
                    objectAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            tipsLayout.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    objectAnimator.start();
                }
            }, 3 * 1000);
        }
    }

    private BroadcastReceiver btStateBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which matches no case and falls to default.
            int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            switch (blueState) {
                case BluetoothAdapter.STATE_TURNING_ON:
                    break;
                case BluetoothAdapter.STATE_ON:
                    unableView.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    tipsLayout.setVisibility(View.VISIBLE);
                    // Turning Bluetooth on starts a new scan with the current netData; turning it
                    // off only swaps the views.
                    checkScan();
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    break;
                case BluetoothAdapter.STATE_OFF:
                    unableView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    tipsLayout.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Each onSuccess message is parsed as JSON; its devUnique and devType become a WanglongDevice
     * added to scanDevices. A message that fails to parse is logged and dropped. The arguments 3
     * and -10 are passed as they stand.
     */
    private void scanDevice(ArrayList<com.itlong.jiarbleaar.a.a_2> list) {
        iSDKManager.a(3, -10, list, new b_2() {
            @Override
            public void onSuccess(String message) {
                try {
                    JSONObject mJSONObject = new JSONObject(message);
                    String devUnique = mJSONObject.optString("devUnique");
                    String devType = mJSONObject.optString("devType");
                    WanglongDevice item = new WanglongDevice();
                    item.setDevUnique(devUnique);
                    item.setDevType(devType);
                    scanDevices.add(item);
                } catch (JSONException e) {
                    android.util.Log.i(TAG, e.toString());
                }
                android.util.Log.i("xxsssddd000...", "dddddd000..." + message);
            }

            @Override
            public void onFailed(String message) {
                android.util.Log.i("xxsssddd111...", "dddddd111");
            }
        });
    }

    public void checkScan() {
        // The permission request is only started here; the scan below runs at once, without
        // waiting for the user's answer.
        if (!PermissionUtils.hasPermissionForLocation(getContext())) {
            PermissionUtils.requestPermissions((Activity) getContext(), PermissionUtils.PERMISSION_LOCATION, null, null, 1);
        }
        ArrayList<com.itlong.jiarbleaar.a.a_2> list = new ArrayList<>();
        // Each netData entry becomes one SDK list item holding its devUnique and standardValue;
        // with no keys yet, the list is empty.
        if (netData != null && netData.size() > 0) {
            for (int i = 0; i < netData.size(); i++) {
                com.itlong.jiarbleaar.a.a_2 item = new com.itlong.jiarbleaar.a.a_2();
                item.a(netData.get(i).getDevUnique());
                item.a(netData.get(i).getStandardValue());
                list.add(item);
                android.util.Log.i("xxxxxcccc...", netData.get(i).getDevUnique() + "...." + netData.get(i).getStandardValue());
            }
        }
        for (int j = 0; j < list.size(); j++) {
            android.util.Log.i("xxxxxccc555...", list.get(j).b() + "..." + list.get(j).a());
        }
        scanDevice(list);
        // Results are read 2 seconds after the scan starts; only devices added to scanDevices by
        // then reach dataList.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_WHAT_ONE);
            }
        }, 2000);

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_WHAT_ONE) {
                // Stops the pull-to-refresh spinner even when the SDK manager is gone.
                mSwipeRefreshLayout.setRefreshing(false);
                if (iSDKManager == null) {
                    return;
                }
                iSDKManager.a(new b_2() {
                    @Override
                    public void onSuccess(String message) {
                        // A scanned device is matched to netData by devUnique, ignoring case, and
                        // copies its devType onto the netData entry. dataList is cleared before
                        // the loops, so after the loops it holds every matched entry.
                        dataList.clear();
                        for (WanglongDevice item : scanDevices) {
                            for (int i = 0; i < netData.size(); i++) {
                                if (item.getDevUnique().equalsIgnoreCase(netData.get(i).getDevUnique())) {
                                    // Example: scanned "ab12" with type "2" matches netData entry
                                    // "AB12", which then carries type "2" and is shown once, as
                                    // contains() keeps duplicates out.
                                    netData.get(i).setDevType(item.getDevType());
                                    if (!dataList.contains(netData.get(i))) {
                                        dataList.add(netData.get(i));
                                    }

                                }
                            }
                        }
                        // The adapter shares dataList, so this redraws the list from the merged
                        // entries.
                        btAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(String message) {

                    }
                });
            }
        }
    };

    private void loadCache() {
        // Example: with no cached key, or one with an empty key list, netData keeps its empty list
        // and checkScan scans with no devices.
        if (getContext() == null) {
            return;
        }
        if (mUserKey == null) {
            mUserKey = CacheDoorKey.loadCacheWanglongDoorkey(getContext());
        }
        if (mUserKey != null && mUserKey.getKeys() != null && mUserKey.getKeys().size() != 0) {
            // netData now refers to the same list object that mUserKey holds, not a copy.
            netData = mUserKey.getKeys();
        }

    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.btn_settingBt:
                    Intent intent0 = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent0, REQUEST_ENABLE_BT);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Asks the server for the door groups of the current community with a fixed namespace id; the
     * answer arrives in onRestComplete or onRestError on this fragment.
     */
    private void loadUserKey() {
        ListDoorAccessByUserCommand cmd = new ListDoorAccessByUserCommand();
        cmd.setNamespaceId(999946);
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        cmd.setOwnerType(UserCurrentEntityType.COMMUNITY.getCode());
        ListDoorAccessByUserRequest request = new ListDoorAccessByUserRequest(getContext(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());

    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A null response returns right away without stopping the spinner; mHandler stops it later
        // if checkScan has already run.
        if (response == null)
            return true;
        if (request == null || response == null)
            return false;
        DoorAccessGroupResp doorAccessGroupResp = (DoorAccessGroupResp) response;
        if (doorAccessGroupResp.getGroups() == null)
            return true;
        List<DoorAccessGroupDTO> groups = doorAccessGroupResp.getGroups();
        // netData is rebuilt from scratch on each response, and devices are merged across groups
        // by devUnique, ignoring case.
        netData.clear();
        if (groups != null && groups.size() > 0) {
            for (int i = 0; i < groups.size(); i++) {
                DoorAccessGroupDTO item = groups.get(i);
                List<DoorAccessDeviceDTO> devices = item.getDevices();
                List<FloorDTO> floors = item.getFloors();
                // Example: group A (key "k1", floors [1]) with devices X and Y, then group B
                // (floors [2]) with device x, gives netData X with key "k1" and floors [1, 2], and
                // Y with floors [1]. A device keeps the keyU of the first group it appears in.
                for (int m = 0; m < devices.size(); m++) {
                    boolean isNewDevice = true;
                    for (int k = 0; k < netData.size(); k++) {
                        if (devices.get(m).getDevUnique().equalsIgnoreCase(netData.get(k).getDevUnique())) {
                            isNewDevice = false;
                            netData.get(k).getFloors().addAll(floors);
                            break;
                        }
                    }
                    if (isNewDevice) {
                        WanglongDevice device = new WanglongDevice();
                        device.setUserId(doorAccessGroupResp.getUserId() + "");
                        device.setDeviceName(devices.get(m).getDeviceName());
                        device.setDevUnique(devices.get(m).getDevUnique());
                        device.setKeyU(item.getKeyU());
                        device.getFloors().addAll(floors);
                        netData.add(device);
                    }
                }


            }
        }
        // The new key set replaces mUserKey and is cached, so the next loadCache sees this server
        // result, then scanning restarts with the rebuilt list.
        WanglongUserKey userKey = new WanglongUserKey();
        userKey.setUserId(doorAccessGroupResp.getUserId());
        userKey.setKeys(netData);
        mUserKey = userKey;
        CacheDoorKey.cacheWanglongDoorkey(getContext(), mUserKey);
        checkScan();

        mSwipeRefreshLayout.setRefreshing(false);
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // The spinner is stopped here; netData and the cache stay as they were.
        mSwipeRefreshLayout.setRefreshing(false);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }


    @Override
    public void onDestroy() {
        // Matches the registration in onViewCreated, and the BLE service is stopped when the
        // fragment is destroyed.
        getContext().unregisterReceiver(btStateBroadcastReceiver);
        BleHelper.getInstance().stopBleService(getContext());
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_ENABLE_BT == requestCode) {
            // Only the views are switched here; a new scan starts when the receiver sees STATE_ON.
            if (Activity.RESULT_OK == resultCode) {
                unableView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                tipsLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Converts dp to pixels with the current display density, truncating toward zero.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
