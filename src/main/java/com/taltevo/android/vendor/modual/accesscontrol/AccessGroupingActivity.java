/*
 * Shows a list of access categories in one of two modes picked by the intent type. In community
 * mode the list comes from the caller's serialized extra, and tapping an entry opens
 * ActiveActivity with the device address and that entry's id, then closes this screen. In group
 * mode the door access groups of the given owner are fetched from the server. A "无" entry with id
 * 0 is put first, the entry matching the current group id is marked selected, and a tap returns
 * the chosen id and name as the activity result.
 */
package com.taltevo.android.vendor.modual.accesscontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.vendor.main.view.UiSceneView;
import com.taltevo.android.vendor.modual.accesscontrol.adapter.AccessCategoryAdapter;
import com.taltevo.android.vendor.modual.accesscontrol.model.AccessCategory;
import com.taltevo.android.vendor.modual.accesscontrol.rest.ListDoorAccessGroupRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAccessDTO;
import com.taltevo.rest.aclink.ListDoorAccessGroupCommand;
import com.taltevo.rest.aclink.ListDoorAccessGroupRestResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/*
 *   门禁服务 开门 通用分组界面
 *   主要用于选择门禁所属 小区 和设置 门禁群组
 */
public class AccessGroupingActivity extends BaseFragmentActivity {

    /**
     * Extra keys shared with callers; the group id and group name keys also carry the result back
     * in group mode.
     */
    public static final String INTENT_TYPE = "intent_type";
    public static final String INTENT_GROUP_ID = "group_id";
    public static final String INTENT_DEVICEADDRESS = "device_address";
    public static final String INTENT_SERIALIZABLE_OBJECT = "serializable_object";
    public static final String INTENT_GROUP_NAME = "group_name";
    public static final String INTENT_OWNER_TYPE = "owner_type";
    public static final String INTENT_OWNER_ID = "owner_id";

    private static final String TAG = AccessGroupingActivity.class.getName();

    // 供调用时选择的条件
    public static final int TYPE_COMMUNITIES = 0;
    public static final int TYPE_GROUP = 1;
    ///当前类别
    private int curType;
    ///当前群组id
    private long curGroupId;
    ///设备地址
    private String mDeviceAddress;
    ///权限组织的类型
    private byte ownType;
    ///权限组织的ID
    private long ownId;

    //列表显示
    private ListView lvGroup;
    private AccessCategoryAdapter mAdapter;
    private ArrayList<AccessCategory> mDataList;

    ///页面Scene管理 其中包含对 加载失败 无网络 等页面控制
    private UiSceneView mUiSceneView;
    private FrameLayout mTopLayout;

    /**
     * Sets only the type, device address and list extras, so the group id and owner extras read by
     * parseArguments stay at 0 when launched this way; context must be an Activity because it is
     * cast for the transition animation.
     */
    public static void actionActivity(Context context, String deviceAddress, int type, Serializable mDataList) {
        Intent intent = new Intent(context, AccessGroupingActivity.class);
        intent.putExtra(INTENT_TYPE, type);
        intent.putExtra(INTENT_DEVICEADDRESS, deviceAddress);
        intent.putExtra(INTENT_SERIALIZABLE_OBJECT, mDataList);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_grouping);
        // Arguments are parsed first because initView reads curType and mDataList, and initView
        // runs before loadGroupData because the load updates mUiSceneView and fills the adapter it
        // creates.
        parseArguments();
        initView();
        if (curType == TYPE_GROUP) {
            loadGroupData();
        }
    }

    private void initView() {
        lvGroup = (ListView) findViewById(R.id.list_group);
        // A missing list extra, or no extras at all, leaves mDataList null, so an empty list is
        // made here; the load callback later adds into this same list object before notifying the
        // adapter.
        if(mDataList == null) {
            mDataList = new ArrayList<AccessCategory>();
        }
        mAdapter = new AccessCategoryAdapter(this, mDataList);
        mAdapter.setType(curType);
        lvGroup.setAdapter(mAdapter);
        lvGroup.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 小区列表
                if (curType == TYPE_COMMUNITIES) {
                    // 跳转激活界面
                    ActiveActivity.actionActivity(AccessGroupingActivity.this,
                            mDeviceAddress
                            , (byte) 0
                            , mDataList.get(position).getId());
                    // Finishing removes this picker from the back stack, so leaving ActiveActivity
                    // does not return here.
                    finish();
                } else if (curType == TYPE_GROUP) { // 返回 选择的门禁组
                    // 返回数据
                    Intent i = new Intent();
                    i.putExtra(INTENT_GROUP_ID, mDataList.get(position).getId());
                    i.putExtra(INTENT_GROUP_NAME, mDataList.get(position).getName());
                    setResult(Activity.RESULT_OK, i);
                    finish();
                }
            }
        });

        mTopLayout = (FrameLayout) findViewById(R.id.top_layout);
        mUiSceneView = new UiSceneView(this, lvGroup);
        mUiSceneView.setEmptyMsg("暂无分组");
        mUiSceneView.setFailedMsg("数据加载失败");
        mUiSceneView.setFailedImage(R.drawable.uikit_blankpage_empty_icon);
        mUiSceneView.setEmptyImage(R.drawable.uikit_blankpage_empty_icon);
        mUiSceneView.setRetryOnFailEnable(false);
        // Starts in the success scene so a passed-in community list shows at once; group mode
        // switches to LOADING in loadGroupData.
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
        mTopLayout.addView(mUiSceneView.getView());
    }

    private void parseArguments() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // Type falls back to TYPE_COMMUNITIES; with no extras at all every field keeps its
            // Java default, and a curType of 0 is also TYPE_COMMUNITIES.
            curType = mBundle.getInt(INTENT_TYPE, TYPE_COMMUNITIES);
            curGroupId = mBundle.getLong(INTENT_GROUP_ID, 0);
            mDeviceAddress = mBundle.getString(INTENT_DEVICEADDRESS);
            ownType = mBundle.getByte(INTENT_OWNER_TYPE, (byte) 0);
            ownId = mBundle.getLong(INTENT_OWNER_ID, 0);
            mDataList = (ArrayList<AccessCategory>) getIntent().getSerializableExtra(INTENT_SERIALIZABLE_OBJECT);
        }
    }

    private void loadGroupData() {
        mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING);
        ListDoorAccessGroupCommand cmd = new ListDoorAccessGroupCommand();
        cmd.setOwnerType(ownType);
        cmd.setOwnerId(ownId);
        // Only one request of up to 100 groups is made; no further pages are fetched.
        cmd.setPageSize(100);
        ListDoorAccessGroupRequest request = new ListDoorAccessGroupRequest(this
                , cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // A null request or response is reported as unhandled, and the list is left as it
                // was.
                if (request == null || response == null) {
                    return false;
                }

                if(((ListDoorAccessGroupRestResponse) response).getResponse() != null
                        && ((ListDoorAccessGroupRestResponse) response).getResponse().getDoors() != null) {
                    List<DoorAccessDTO> list = ((ListDoorAccessGroupRestResponse) response).getResponse().getDoors();
                    DoorAccessDTO dto;
                    for (int i = 0; i < list.size(); i++) {
                        dto = list.get(i);
                        AccessCategory category = new AccessCategory();
                        category.setId(dto.getId());

                        String displayName = dto.getDisplayName();
                        String name = dto.getName();

                        // The display name wins; the plain name is used only when the display name
                        // is null, so an empty display name still shows as empty.
                        category.setName(displayName == null ? name : displayName);

                        // Groups are appended after any entries the caller passed in the list
                        // extra.
                        mDataList.add(category);
                    }

                    AccessCategory category = new AccessCategory();
                    category.setId(0L);
                    category.setName("无");
                    // The "无" entry with id 0 is inserted at index 0 after the loop, so it heads
                    // the list and stands for choosing no group.
                    mDataList.add(0, category);

                    // Marks exactly the entries whose id equals curGroupId and clears all others;
                    // with the default curGroupId of 0 only "无" is selected, and with 7 the group
                    // of id 7 is selected if present.
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (curGroupId == mDataList.get(i).getId()) {
                            mDataList.get(i).setSelect(true);
                        }else{
                            mDataList.get(i).setSelect(false);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }

                // Because "无" is added whenever the doors list is present, the empty scene shows
                // only when the response carried no doors list and the list was already empty.
                if(mAdapter.getCount() == 0) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.EMPTY);
                } else {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                }

                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                // A failure is shown only when nothing is listed, so entries already on screen
                // stay visible.
                if(mAdapter.getCount() == 0) {
                    mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_FAILED);
                }
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    // On QUIT, no connection together with an empty list shows the no-network
                    // scene; any other case switches to the success scene.
                    case QUIT:
                        if((!TaltevoApp.getNetHelper().isConnected())
                                && (mAdapter.getCount() == 0)) {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.NETWORK_UNAVAILABLE);
                        } else {
                            mUiSceneView.updateUIStatus(UiSceneView.UiScene.LOADING_SUCCESS);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        executeRequest(request.call());
    }
}
