/*
 * Renders one lease listing passed as JSON in the intent. The rent amount appears only when the
 * rentAmountFlag extra equals the TRUE code; number and join format the fields, and a tap on the
 * contact line opens the dialer with the listing's phone.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.vendor.modual.enterprisesettled.util.BuildingUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.techpark.expansion.BuildingForRentDTO;

import java.math.BigDecimal;

/**
 * One lease listing: subject, building, area, rent (when the amount flag shows it), address,
 * description, and a call to its contact. The listing is kept as the one last opened for the
 * forms that refer to it.
 */
public class BuildingSpaceDetailActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, String json, Byte rentAmountFlag, Byte areaSearchFlag) {
        Intent intent = new Intent(context, BuildingSpaceDetailActivity.class);
        intent.putExtra("json", json);
        // A boxed Byte matches the Serializable overload of putExtra, so onCreate reads it with
        // getSerializableExtra and a null flag stays null.
        intent.putExtra("rentAmountFlag", rentAmountFlag);
        intent.putExtra("areaSearchFlag", areaSearchFlag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_space_detail);
        final BuildingForRentDTO dto = GsonHelper.fromJson(getIntent().getStringExtra("json"), BuildingForRentDTO.class);
        // When the JSON yields no listing, the screen closes at once.
        if (dto == null) {
            finish();
            return;
        }
        BuildingUtil.save(this, dto);
        setTitle(dto.getSubject());
        Byte rentAmountFlag = (Byte) getIntent().getSerializableExtra("rentAmountFlag");
        ((TextView) findViewById(R.id.tv_building)).setText(join(dto.getProjectName(), dto.getBuildingName(), dto.getApartmentName()));
        ((TextView) findViewById(R.id.tv_area)).setText(number(dto.getRentArea(), "㎡"));
        ((TextView) findViewById(R.id.tv_amount)).setText(TrueOrFalseFlag.TRUE.getCode().equals(rentAmountFlag) ? number(dto.getRentAmount(), "") : "");
        ((TextView) findViewById(R.id.tv_address)).setText(dto.getAddress());
        ((TextView) findViewById(R.id.tv_description)).setText(dto.getDescription());
        TextView tvContact = (TextView) findViewById(R.id.tv_contact);
        tvContact.setText(join(dto.getContactor(), dto.getContactPhone()));
        tvContact.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in; no call is placed
                // without the user.
                if (!Utils.isNullString(dto.getContactPhone())) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + dto.getContactPhone())));
                }
            }
        });
    }

    /**
     * Strips trailing zeros and avoids exponent form: 120.50 gives 120.5㎡ and 100.00 gives 100㎡
     * rather than 1E+2; a null value gives an empty string.
     */
    private static String number(BigDecimal value, String unit) {
        return value == null ? "" : value.stripTrailingZeros().toPlainString() + unit;
    }

    /**
     * Joins the parts that Utils.isNullString does not reject with single spaces and no leading
     * space: (A, null, B) gives "A B".
     */
    private static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!Utils.isNullString(part)) {
                builder.append(builder.length() == 0 ? "" : " ").append(part);
            }
        }
        return builder.toString();
    }
}
