/*
 * Decodes the address list from the "json" extra and shows each entry as the building name
 * followed directly by the apartment name in a single-choice list. The entry whose id matches the
 * "addressId" extra is pre-checked. A tap returns that address's id and shown name with RESULT_OK
 * and finishes.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.organization.OrgAddressDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one of the organization's addresses; the chosen one goes back to the caller as "id" and
 * "addressName" under request code 100.
 */
public class ChooseOrgAddressActivity extends BaseFragmentActivity {

    /**
     * Callers must compare against this value in onActivityResult to pick up the result.
     */
    private static final int REQUEST_CODE_CHOOSE_ADDRESS = 100;

    private List<OrgAddressDTO> mAddresses = new ArrayList<>();
    /**
     * Parallel to mAddresses, index for index, so a tapped position finds both the id and the
     * label.
     */
    private List<String> mAddressNames = new ArrayList<>();

    /**
     * A Long binds to putExtra's Serializable overload, which is why onCreate reads it with
     * getSerializableExtra; null means nothing is pre-checked.
     */
    public static void actionActivity(Activity activity, String json, Long addressId) {
        Intent intent = new Intent(activity, ChooseOrgAddressActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("addressId", addressId);
        activity.startActivityForResult(intent, REQUEST_CODE_CHOOSE_ADDRESS);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_org_address);

        List<OrgAddressDTO> addresses = GsonHelper.fromJson(getIntent().getStringExtra("json"),
                new TypeToken<List<OrgAddressDTO>>() {}.getType());
        Long addressId = (Long) getIntent().getSerializableExtra("addressId");
        ListView list = (ListView) findViewById(R.id.list);
        int checked = -1;
        if (addresses != null) {
            mAddresses.addAll(addresses);
            for (int i = 0; i < addresses.size(); i++) {
                OrgAddressDTO dto = addresses.get(i);
                // No separator is added: building "B2" and apartment "1203" show as "B21203".
                mAddressNames.add(dto.getBuildingName() + dto.getApartmentName());
                if (addressId != null && addressId.equals(dto.getAddressId())) {
                    // If several addresses share the id, the last match wins; -1 means no match.
                    checked = i;
                }
            }
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, mAddressNames));
        // The address chosen so far shows checked.
        if (checked != -1) {
            list.setItemChecked(checked, true);
        }
        list.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent data = new Intent();
                // The id goes back as a Long object, and addressName is the same text the row
                // showed.
                data.putExtra("id", mAddresses.get(i).getAddressId());
                data.putExtra("addressName", mAddressNames.get(i));
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
