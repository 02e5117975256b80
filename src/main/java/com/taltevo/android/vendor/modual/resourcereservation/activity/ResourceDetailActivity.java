/*
 * Parses the site from the JSON in its launch intent and closes at once when that gives nothing.
 * Otherwise it builds a vertical layout in code: the site name, its notice and a reserve button.
 * The raw JSON is kept next to the parsed site so the button can hand it on unchanged to
 * ReserveFragment, together with the price type taken from the site's price rules.
 */
package com.taltevo.android.vendor.modual.resourcereservation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.utils.WidgetUtils;
import com.taltevo.android.vendor.modual.resourcereservation.RentalConstant;
import com.taltevo.android.vendor.modual.resourcereservation.fragment.ReserveFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.rentalv2.RentalSiteDTO;
import com.taltevo.rest.rentalv2.SitePriceRuleDTO;

/**
 * One reservable site, from its JSON: its name and notice, and the way to reserve it.
 */
public class ResourceDetailActivity extends BaseFragmentActivity {

    private String mRentalSiteJson;
    private RentalSiteDTO mRentalSiteDTO;

    public static void actionActivity(Context context, String rentalSiteJson) {
        Intent intent = new Intent(context, ResourceDetailActivity.class);
        intent.putExtra(RentalConstant.KEY_RENTAL_SITE_JSON, rentalSiteJson);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRentalSiteJson = getIntent().getStringExtra(RentalConstant.KEY_RENTAL_SITE_JSON);
        mRentalSiteDTO = GsonHelper.fromJson(mRentalSiteJson, RentalSiteDTO.class);
        // A null result ends the screen before any view or title is set, so the rest of onCreate
        // can use the site without null checks.
        if (mRentalSiteDTO == null) {
            finish();
            return;
        }
        setTitle(mRentalSiteDTO.getSiteName());

        // 16dp in pixels, used for the outer padding and for the gap above and below the notice.
        int padding = WidgetUtils.dp2px(this, 16);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView name = new TextView(this);
        // The size is in sp, the default unit of setTextSize.
        name.setTextSize(18);
        name.setText(mRentalSiteDTO.getSiteName());
        layout.addView(name);
        TextView notice = new TextView(this);
        notice.setPadding(0, padding, 0, padding);
        notice.setText(mRentalSiteDTO.getNotice());
        layout.addView(notice);
        Button reserve = new Button(this);
        reserve.setText("立即预订");
        reserve.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Both null arguments are left empty here; only the JSON and the price type are
                // passed from this screen.
                ReserveFragment.actionActivity(ResourceDetailActivity.this, mRentalSiteJson, null, getPriceType(), null);
            }
        });
        layout.addView(reserve);
        setContentView(layout);
    }

    /**
     * The price type of the site's first price rule (1 a starting price, else a unit price).
     */
    private Byte getPriceType() {
        // For rules [null, a rule with no type, a rule of type 1], the first two are skipped and 1
        // is returned.
        if (mRentalSiteDTO.getSitePriceRules() != null) {
            for (SitePriceRuleDTO rule : mRentalSiteDTO.getSitePriceRules()) {
                if (rule != null && rule.getPriceType() != null) {
                    return rule.getPriceType();
                }
            }
        }
        // No list, or no rule with a type, falls back to 0.
        return (byte) 0;
    }
}
