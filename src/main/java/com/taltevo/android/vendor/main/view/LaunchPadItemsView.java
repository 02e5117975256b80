/*
 * Lays out a launch pad group's items in rows of four. It first binds whatever LaunchPadItemsCache
 * holds for the scene token, item location and group instance config, then replaces that with the
 * server's answer. Requests are registered under this view so that onDestroy can cancel them. A
 * tap posts a StatisticsEvent with the item's label and forwards the item's action through
 * DispatchingController.
 */
package com.taltevo.android.vendor.main.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.taltevo.compat.launchpad.LaunchPadLayoutGroupDTO;
import com.taltevo.android.R;
import com.taltevo.android.cache.LaunchPadItemsCache;
import com.taltevo.android.dispatcher.DispatchingController;
import com.taltevo.android.modual.launchpad.LaunchPadLayoutUtils;
import com.taltevo.android.modual.launchpad.event.StatisticsEvent;
import com.taltevo.android.modual.launchpad.view.LaunchPadBaseView;
import com.taltevo.android.rest.launchpad.GetLaunchPadItemsRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.GetLaunchPadItemsCommandResponse;
import com.taltevo.rest.launchpad.GetLaunchPadItemsRestResponse;
import com.taltevo.rest.launchpad.LaunchPadItemDTO;
import com.taltevo.rest.ui.launchpad.GetLaunchPadItemsBySceneCommand;
import com.taltevo.rest.widget.TabInstanceConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The block of a launch pad group's items, four to a row: the cached items at once, then those
 * the server returns. A tap runs the item's action.
 */
public class LaunchPadItemsView extends LaunchPadBaseView implements RestCallback {

    private static final int COLUMNS = 4;

    private Activity mActivity;
    private LaunchPadLayoutGroupDTO mGroup;
    private String mItemLocation;
    private LinearLayout mLayoutItems;

    public LaunchPadItemsView(Activity activity, LaunchPadLayoutGroupDTO group, String itemLocation) {
        super(activity);
        mActivity = activity;
        mGroup = group;
        mItemLocation = itemLocation;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        // A vertical container; bindItems fills it with horizontal rows.
        mLayoutItems = new LinearLayout(mContext);
        mLayoutItems.setOrientation(LinearLayout.VERTICAL);
        mLayoutItems.setBackgroundResource(R.color.bg_white);
        return mLayoutItems;
    }

    @Override
    public void update() {
        // The same config string is the cache key here and is passed to the request, so the
        // server's answer and the cached list belong to one group.
        String instanceConfig = LaunchPadLayoutUtils.getInstanceConfigString(mGroup);
        bindItems(LaunchPadItemsCache.get(mContext, SceneHelper.getToken(), mItemLocation, instanceConfig));

        GetLaunchPadItemsBySceneCommand command = new GetLaunchPadItemsBySceneCommand();
        // The item group is sent only when the group's instance config parses to a
        // TabInstanceConfig.
        TabInstanceConfig config = LaunchPadLayoutUtils.getInstanceConfig(mGroup, TabInstanceConfig.class);
        if (config != null) {
            command.setItemGroup(config.getItemGroup());
        }
        command.setItemLocation(mItemLocation);
        command.setSceneToken(SceneHelper.getToken());
        GetLaunchPadItemsRequest request = new GetLaunchPadItemsRequest(mContext, command, instanceConfig);
        request.setRestCallback(this);
        // Tagging the request with this view ties it to onDestroy's cancelAll.
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public void onDestroy() {
        RestRequestManager.cancelAll(this);
        super.onDestroy();
    }

    private void bindItems(List<LaunchPadItemDTO> items) {
        // Clearing first makes each bind replace the previous items. A null list leaves the block
        // empty.
        mLayoutItems.removeAllViews();
        if (items == null) {
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < items.size(); i++) {
            // A new row starts at every multiple of COLUMNS. For 10 items that gives rows of 4, 4
            // and 2. Every row has a weight sum of 4, whatever its count.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(mContext);
                row.setWeightSum(COLUMNS);
                mLayoutItems.addView(row);
            }
            final LaunchPadItemDTO item = items.get(i);
            TextView tvItem = (TextView) LayoutInflater.from(mContext).inflate(R.layout.launchpad_item, row, false);
            tvItem.setText(item.getItemLabel());
            tvItem.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    EventBus.getDefault().post(new StatisticsEvent(item.getItemLabel()));
                    // A null action type is sent as 0.
                    DispatchingController.forward(mActivity, item.getActionType() == null ? 0 : item.getActionType(), item.getItemLabel(), item.getActionData());
                }
            });
            row.addView(tvItem);
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A null response body clears the items.
        GetLaunchPadItemsCommandResponse itemsResponse = ((GetLaunchPadItemsRestResponse) response).getResponse();
        bindItems(itemsResponse == null ? null : itemsResponse.getLaunchPadItems());
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Nothing is rebound on error, so the cached items from update stay on screen.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
