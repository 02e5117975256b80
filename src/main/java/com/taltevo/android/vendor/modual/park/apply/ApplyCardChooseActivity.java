/*
 * Shows the card type tip, hidden when empty, and a list of card request types decoded from the
 * "types" JSON extra. Tapping a row starts ApplyCardActivity with that type's id, passes the lot
 * JSON and plate straight through, and closes this screen.
 */
package com.taltevo.android.vendor.modual.park.apply;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.parking.ParkingCardRequestTypeDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the kind of monthly card to apply for when a lot offers more than one, under the lot's
 * tip on the card types; the application then goes on in ApplyCardActivity.
 */
public class ApplyCardChooseActivity extends BaseFragmentActivity {

    /**
     * Kept in the same order as the names shown, so a row position indexes straight into it.
     */
    private List<ParkingCardRequestTypeDTO> mTypes = new ArrayList<>();

    public static void actionActivity(Context context, String typesJson, String cardTypeTip, String parkingLotJson, String plateNumber) {
        Intent intent = new Intent(context, ApplyCardChooseActivity.class);
        intent.putExtra("types", typesJson);
        intent.putExtra("cardTypeTip", cardTypeTip);
        intent.putExtra("json", parkingLotJson);
        intent.putExtra("plateNumber", plateNumber);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_card_choose);

        String tip = getIntent().getStringExtra("cardTypeTip");
        TextView tvTip = (TextView) findViewById(R.id.tv_tips);
        if (Utils.isNullString(tip)) {
            tvTip.setVisibility(View.GONE);
        } else {
            tvTip.setText(tip);
        }

        // When GsonHelper returns null, the list is simply left empty.
        List<ParkingCardRequestTypeDTO> types = GsonHelper.fromJson(getIntent().getStringExtra("types"),
                new TypeToken<List<ParkingCardRequestTypeDTO>>() {}.getType());
        List<String> names = new ArrayList<>();
        if (types != null) {
            mTypes.addAll(types);
            for (ParkingCardRequestTypeDTO type : types) {
                // A type with no name is listed by its id, so every row has some label. A type
                // named "Monthly" shows as "Monthly"; one with an empty name and id "7" shows as
                // "7".
                names.add(Utils.isNullString(type.getCardTypeName()) ? type.getCardTypeId() : type.getCardTypeName());
            }
        }

        ListView list = (ListView) findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The lot JSON and plate are read again from this activity's own intent, which is
                // why actionActivity must have stored them under "json" and "plateNumber".
                ApplyCardActivity.actionActivity(ApplyCardChooseActivity.this, getIntent().getStringExtra("json"),
                        getIntent().getStringExtra("plateNumber"), mTypes.get(i).getCardTypeId());
                // Finishing here means that going back from ApplyCardActivity skips this chooser.
                finish();
            }
        });
    }
}
