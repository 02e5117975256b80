/*
 * Lists the names of the doors the user may open in the current community. onCreate binds an
 * ArrayAdapter to mDoors and sends one door-access request. onRestComplete rebuilds mDoors from
 * the response and tells the adapter to redraw; until then, or when nothing comes back, the empty
 * view shows.
 */
package com.taltevo.android.vendor.modual.accesscontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.vendor.modual.accesscontrol.rest.ListDoorAccessByUserRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.aclink.DoorAccessDeviceDTO;
import com.taltevo.rest.aclink.DoorAccessGroupDTO;
import com.taltevo.rest.aclink.DoorAccessGroupResp;
import com.taltevo.rest.aclink.ListDoorAccessByUserCommand;
import com.taltevo.rest.user.UserCurrentEntityType;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钥匙: the doors of the current community the user may open.
 */
public class MykeyActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Changed in place and never replaced, because the ArrayAdapter was built on this very list.
     */
    private final List<String> mDoors = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static void actionActivity(Context context, int requestCode) {
        Intent intent = new Intent(context, MykeyActivity.class);
        // From an activity the screen starts for a result under the caller's request code. Any
        // other context has no task of its own, so it needs the new-task flag and gets no result
        // back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的钥匙");
        setContentView(R.layout.activity_my_key);
        mAdapter = new ArrayAdapter<>(this, R.layout.list_item_my_key, R.id.tv_name, mDoors);
        ListView listView = (ListView) findViewById(R.id.list_keys);
        listView.setEmptyView(findViewById(R.id.tv_empty));
        listView.setAdapter(mAdapter);

        ListDoorAccessByUserCommand cmd = new ListDoorAccessByUserCommand();
        cmd.setNamespaceId(999946);
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        cmd.setOwnerType(UserCurrentEntityType.COMMUNITY.getCode());
        ListDoorAccessByUserRequest request = new ListDoorAccessByUserRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A door that appears in several groups is listed once. The list is cleared, then filled
        // by name, skipping names already present: group A with Gate and Lobby plus group B with
        // Gate gives Gate, Lobby. A null response or null groups leaves the list empty.
        mDoors.clear();
        List<DoorAccessGroupDTO> groups = response == null ? null : ((DoorAccessGroupResp) response).getGroups();
        if (groups != null) {
            for (DoorAccessGroupDTO group : groups) {
                if (group.getDevices() != null) {
                    for (DoorAccessDeviceDTO device : group.getDevices()) {
                        if (!mDoors.contains(device.getDeviceName())) {
                            mDoors.add(device.getDeviceName());
                        }
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
