/*
 * Lists the region_codes string array and, on a tap, returns that entry's dialling code as a
 * JSON-serialized RegionCodeDTO through setResult, then closes.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.region.RegionCodeDTO;

/**
 * The list of phone regions ("+86 中国大陆" ...); the chosen one comes back as "region_json", a
 * RegionCodeDTO whose code has no "+".
 */
public class ChoiceCountryAndRegionActivity extends BaseFragmentActivity {

    /**
     * The caller gets the answer in onActivityResult under requestCode. Backing out sets no
     * result, which arrives as RESULT_CANCELED with null data.
     */
    public static void actionActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChoiceCountryAndRegionActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.choice_region_title);
        final String[] regions = getResources().getStringArray(R.array.region_codes);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, regions));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RegionCodeDTO region = new RegionCodeDTO();
                // The code is the text before the first space with its plus removed: "+86 中国大陆"
                // gives "86". An entry with no space is used whole, and only regionCode is set on
                // the DTO.
                region.setRegionCode(regions[position].split(" ")[0].replace("+", ""));
                Intent data = new Intent();
                data.putExtra("region_json", GsonHelper.toJson(region));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        setContentView(listView);
    }
}
