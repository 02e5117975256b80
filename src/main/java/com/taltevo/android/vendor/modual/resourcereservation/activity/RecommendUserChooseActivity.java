/*
 * Lists the user ids passed to newIntent. Each row first shows the id itself, then the user's nick
 * name once that user's snapshot request answers. One request is sent per id, with its request id
 * set to the list index, so each answer replaces the right row in mNames. mNames backs the adapter
 * directly. A tap returns the id and the name shown at that row, which is still the numeric id if
 * its answer has not come yet.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.user.GetUserSnapshotInfoRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.GetUserSnapshotInfoCommand;
import com.taltevo.rest.user.GetUserSnapshotInfoRestResponse;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the recommending user of a reservation among the given user ids; each is shown by its nick
 * name. The pick is returned as "id" and "user_name".
 */
public class RecommendUserChooseActivity extends BaseFragmentActivity implements RestCallback {

    private static final String KEY_USER_IDS = "user_ids";

    private List<Long> mUserIds;
    /**
     * Shared with the adapter, so a set at an index followed by notifyDataSetChanged updates the
     * list; its indexes always match mUserIds.
     */
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    public static Intent newIntent(Context context, ArrayList<Long> userIds) {
        Intent intent = new Intent(context, RecommendUserChooseActivity.class);
        intent.putExtra(KEY_USER_IDS, userIds);
        return intent;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择推荐人");
        mUserIds = (List<Long>) getIntent().getSerializableExtra(KEY_USER_IDS);
        // A missing extra becomes an empty list, which shows an empty screen and sends no
        // requests.
        if (mUserIds == null) {
            mUserIds = new ArrayList<>();
        }
        ListView listView = new ListView(this);
        setContentView(listView);
        for (int i = 0; i < mUserIds.size(); i++) {
            // The id stands in as the name until the snapshot answers with a nick name.
            mNames.add(String.valueOf(mUserIds.get(i)));
            GetUserSnapshotInfoCommand cmd = new GetUserSnapshotInfoCommand();
            cmd.setUid(mUserIds.get(i));
            GetUserSnapshotInfoRequest request = new GetUserSnapshotInfoRequest(this, cmd);
            // Using the list index as the request id ties each answer back to its row.
            request.setId(i);
            request.setRestCallback(this);
            executeRequest(request.call());
        }
        // The adapter wraps mNames itself rather than a copy, so later set calls show up in the
        // list.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("id", mUserIds.get(position));
                data.putExtra("user_name", mNames.get(position));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cast assumes every request that reports to this callback is a snapshot request.
        UserInfo userInfo = ((GetUserSnapshotInfoRestResponse) response).getResponse();
        // An empty nick name or an id beyond the list leaves the row as it was, still showing the
        // numeric id.
        if (userInfo != null && !Utils.isNullString(userInfo.getNickName()) && request.getId() < mNames.size()) {
            mNames.set(request.getId(), userInfo.getNickName());
            mAdapter.notifyDataSetChanged();
        }
        // Always reports the answer as handled.
        return true;
    }

    /**
     * State changes are ignored, so no progress is shown while the names load.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
