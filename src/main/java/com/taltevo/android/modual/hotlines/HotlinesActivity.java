/*
 * Loads the hotlines of the current community once, in onCreate, and fills a plain list with one
 * line per hotline. Two lists kept in step hold the data: mHotlines holds the entries and mTexts
 * the lines the adapter shows, so a tapped position indexes both. A tap dials the contact of that
 * entry through DeviceUtils.
 */
package com.taltevo.android.modual.hotlines;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.hotlines.rest.GetHotlineListRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.DeviceUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.hotline.GetHotlineListCommand;
import com.taltevo.rest.hotline.GetHotlineListRestResponse;
import com.taltevo.rest.hotline.HotlineDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务热线 (route "park-service/hot-line"): the hotlines of the current community; a tap calls one.
 */
public class HotlinesActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Same order and length as mTexts; only entries that have a contact are kept.
     */
    private final List<HotlineDTO> mHotlines = new ArrayList<>();
    private final List<String> mTexts = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mActionBarTitle == null) {
            setTitle(R.string.hotlines_title);
        }
        ListView listView = new ListView(this);
        // The adapter shows mTexts itself, so refilling that list and then calling
        // notifyDataSetChanged is how the screen updates.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mTexts);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceUtils.call(HotlinesActivity.this, mHotlines.get(position).getContact());
            }
        });
        setContentView(listView);

        GetHotlineListCommand cmd = new GetHotlineListCommand();
        // Hotlines are requested by owner: the community owner type together with the current
        // community's id.
        cmd.setOwnerType("community");
        cmd.setOwnerId(EntityHelper.getCurrentCommunityId());
        GetHotlineListRequest request = new GetHotlineListRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        List<HotlineDTO> hotlines = ((GetHotlineListRestResponse) response).getResponse();
        // Both lists are cleared together, so a repeated answer replaces the rows instead of
        // adding to them.
        mHotlines.clear();
        mTexts.clear();
        if (hotlines != null) {
            for (HotlineDTO hotline : hotlines) {
                if (hotline != null && hotline.getContact() != null) {
                    mHotlines.add(hotline);
                    // A line is the name, then two spaces, then the contact, or only the contact
                    // when the name is null; a name of "Desk" with a contact of "100" gives "Desk
                    // 100".
                    mTexts.add((hotline.getName() == null ? "" : hotline.getName() + "  ") + hotline.getContact());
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
