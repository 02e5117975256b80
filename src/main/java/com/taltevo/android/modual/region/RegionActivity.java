/*
 * Works in two stages on one list: mCity is null while cities are shown, and holds the chosen city
 * while its areas are shown. Each stage fetches its regions from the server with its own request
 * id, and onRestComplete tells the replies apart by that id. The result goes back to the caller
 * through setResult, with region_id as a long. Pressing back during the area stage returns to the
 * city stage by fetching the cities again rather than keeping them.
 */
package com.taltevo.android.modual.region;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.region.ListChildRequest;
import com.taltevo.android.rest.region.ListRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.ListRegionCommand;
import com.taltevo.rest.region.ListRegionRestResponse;
import com.taltevo.rest.region.RegionDTO;
import com.taltevo.rest.region.RegionScope;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a region: a city, then one of its areas (the city itself when it has none). The region
 * returns as the extras region_id and region_name ("city area").
 */
public class RegionActivity extends BaseFragmentActivity implements RestCallback {
    /**
     * Ids set on the requests so that one callback can tell a city reply from an area reply.
     */
    private static final int REQUEST_CITIES = 1;
    private static final int REQUEST_AREAS = 2;

    private final List<RegionDTO> mRegions = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    /**
     * Set when a city is tapped; cleared by back or by a failed area request.
     */
    private RegionDTO mCity;

    public static void request(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, RegionActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.region_choose_title);
        ListView listView = new ListView(this);
        setContentView(listView);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, android.view.View view, int position, long id) {
                RegionDTO region = mRegions.get(position);
                // The same tap handler serves both stages, and mCity at the moment of the tap
                // decides which stage applies.
                if (mCity == null) {
                    mCity = region;
                    loadAreas(region);
                } else {
                    // The region name passed back is built from the city's name followed by the
                    // area's name.
                    finishWith(region.getId(), mCity.getName() + region.getName());
                }
            }
        });
        loadCities();
    }

    private void loadCities() {
        ListRegionCommand cmd = new ListRegionCommand();
        cmd.setScope(RegionScope.CITY.getCode());
        ListRequest request = new ListRequest(this, cmd);
        request.setId(REQUEST_CITIES);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void loadAreas(RegionDTO city) {
        ListRegionCommand cmd = new ListRegionCommand();
        // Areas are requested by parent id with the area scope, while cities come from a separate
        // request that carries only the city scope.
        cmd.setParentId(city.getId());
        cmd.setScope(RegionScope.AREA.getCode());
        ListChildRequest request = new ListChildRequest(this, cmd);
        request.setId(REQUEST_AREAS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void show(List<RegionDTO> regions) {
        mRegions.clear();
        mNames.clear();
        if (regions != null) {
            for (RegionDTO region : regions) {
                // A region without an id is dropped, because the id is unboxed into the long that
                // finishWith returns.
                if (region != null && region.getId() != null) {
                    mRegions.add(region);
                    mNames.add(region.getName());
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private void finishWith(long regionId, String regionName) {
        Intent data = new Intent();
        data.putExtra("region_id", regionId);
        data.putExtra("region_name", regionName);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Back from the areas returns to the cities.
     */
    @Override
    public void onBackPressed() {
        if (mCity != null) {
            // Only the stage flag is reset here; the area rows stay on screen until the city list
            // arrives.
            mCity = null;
            loadCities();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        List<RegionDTO> regions = ((ListRegionRestResponse) response).getResponse();
        // An area request that returns nothing means the city has no areas, so the city itself is
        // the result: a city with id 7 and no areas finishes with region_id 7 and the city's own
        // name.
        if (request.getId() == REQUEST_AREAS && (regions == null || regions.isEmpty())) {
            finishWith(mCity.getId(), mCity.getName());
        } else {
            show(regions);
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // The cities stay shown, so a tap picks a city again.
        if (request.getId() == REQUEST_AREAS) {
            mCity = null;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
