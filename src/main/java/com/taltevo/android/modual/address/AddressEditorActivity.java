/*
 * Lets the user claim a home address by choosing a building and then an apartment in one
 * community, and sends the choice as a ClaimAddressCommand. claim opens the screen for the current
 * community. modify opens it for a family's community, prefills the building and apartment, and
 * passes the family's id as history id, which switches the title and goes with the claim. The
 * building and apartment pickers report back through onActivityResult, which stores the names and
 * shows them. Saving needs both names. On success the cache drops the modified family, stores the
 * returned one, and the screen closes.
 */
package com.taltevo.android.modual.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.cache.EntityCache;
import com.taltevo.android.entity.Entity;
import com.taltevo.android.entity.EntityHelper;
import com.taltevo.android.modual.auth.enterpriseauth2.EnterpriseAuthConstant;
import com.taltevo.android.rest.address.ClaimAddressRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.ClaimAddressCommand;
import com.taltevo.rest.address.ClaimAddressV2RestResponse;
import com.taltevo.rest.family.FamilyDTO;
import com.taltevo.rest.user.UserCurrentEntityType;

/**
 * 认领地址：the user picks a building and an apartment of the community and claims it as a home
 * address. Opened to modify an address, it claims the new one in place of the old (history id).
 */
public class AddressEditorActivity extends BaseFragmentActivity implements EnterpriseAuthConstant, RestCallback {
    /**
     * Extra keys written by claim and modify and read back in onCreate; both sides must use the
     * same keys.
     */
    private static final String EXTRA_COMMUNITY_ID = "community_id";
    private static final String EXTRA_COMMUNITY_NAME = "community_name";
    private static final String EXTRA_BUILDING_NAME = "building_name";
    private static final String EXTRA_APARTMENT_NAME = "apartment_name";
    private static final String EXTRA_HISTORY_ID = "history_id";

    private long mCommunityId;
    /**
     * Null for a new claim; when set it selects the modify title and is sent as the claim's
     * history id.
     */
    private Long mHistoryId;
    /**
     * The chosen building; while it is empty the apartment picker refuses to open.
     */
    private String mBuildingName;
    private String mApartmentName;
    private TextView mTvBuilding;
    private TextView mTvApartment;

    /**
     * Claims an address in the current community.
     */
    public static void claim(Context context) {
        Intent intent = new Intent(context, AddressEditorActivity.class);
        intent.putExtra(EXTRA_COMMUNITY_ID, EntityHelper.getCurrentCommunityId());
        intent.putExtra(EXTRA_COMMUNITY_NAME, EntityHelper.getCurrentCommunityName());
        // Starting an activity from a context that is not an Activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Claims another address of the family's community in place of the family's one.
     */
    public static void modify(Activity activity, FamilyDTO familyDTO) {
        Intent intent = new Intent(activity, AddressEditorActivity.class);
        // The ternary unboxes the id as a long, so the null check is needed; a null community id
        // becomes 0.
        intent.putExtra(EXTRA_COMMUNITY_ID, familyDTO.getCommunityId() == null ? 0L : familyDTO.getCommunityId());
        intent.putExtra(EXTRA_COMMUNITY_NAME, familyDTO.getCommunityName());
        intent.putExtra(EXTRA_BUILDING_NAME, familyDTO.getBuildingName());
        intent.putExtra(EXTRA_APARTMENT_NAME, familyDTO.getApartmentName());
        intent.putExtra(EXTRA_HISTORY_ID, familyDTO.getId());
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_editor);

        Intent intent = getIntent();
        mCommunityId = intent.getLongExtra(EXTRA_COMMUNITY_ID, 0);
        mBuildingName = intent.getStringExtra(EXTRA_BUILDING_NAME);
        mApartmentName = intent.getStringExtra(EXTRA_APARTMENT_NAME);
        // The history id is read as a Serializable Long only when the extra is present; claim
        // never sets it, so it stays null there.
        mHistoryId = intent.hasExtra(EXTRA_HISTORY_ID) ? (Long) intent.getSerializableExtra(EXTRA_HISTORY_ID) : null;
        setTitle(mHistoryId == null ? R.string.address_claim_title : R.string.address_modify_title);

        ((TextView) findViewById(R.id.tv_community)).setText(intent.getStringExtra(EXTRA_COMMUNITY_NAME));
        mTvBuilding = (TextView) findViewById(R.id.tv_building);
        mTvApartment = (TextView) findViewById(R.id.tv_apartment);
        findViewById(R.id.layout_building).setOnClickListener(mMildClickListener);
        findViewById(R.id.layout_apartment).setOnClickListener(mMildClickListener);
        // Shows the building and apartment prefilled by modify; for a claim both are empty.
        update();
    }

    /**
     * One listener serves both rows. The building row opens the building picker for this
     * community. The apartment row opens the apartment picker for the chosen building, or shows a
     * toast while no building has been chosen.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.layout_building) {
                ChooseBuildingActivity.actionActivity(AddressEditorActivity.this, mCommunityId);
            } else if (v.getId() == R.id.layout_apartment) {
                if (TextUtils.isEmpty(mBuildingName)) {
                    ToastManager.showToastShort(AddressEditorActivity.this, R.string.address_choose_building_first);
                } else {
                    ChooseApartmentActivity.actionActivity(AddressEditorActivity.this, mCommunityId, mBuildingName);
                }
            }
        }
    };

    /**
     * Pushes both chosen names to their views; called after every change to either name.
     */
    private void update() {
        mTvBuilding.setText(mBuildingName);
        mTvApartment.setText(mApartmentName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results or results without data go to the base class, and the chosen names
        // stay as they were.
        if (resultCode != RESULT_OK || data == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_BUILDING:
                String buildingName = data.getStringExtra(KEY_BUILDING_NAME);
                // Another building's apartments differ, so the apartment is chosen again.
                if (buildingName != null && !buildingName.equals(mBuildingName)) {
                    mApartmentName = null;
                }
                // Changing the building, for example from A to B, clears the apartment, while
                // choosing A again keeps it. A result without a name sets the building to null but
                // keeps the apartment, since the reset above runs only for a non-null name.
                mBuildingName = buildingName;
                update();
                break;
            case REQUEST_CODE_CHOOSE_APARTMENT:
                // The apartment is taken as returned, since the picker was opened for the current
                // building.
                mApartmentName = data.getStringExtra(KEY_APARTMENT_NAME);
                update();
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_action_save) {
            // Both names are checked on every save, so an apartment cleared by a building change
            // blocks saving until one is chosen again.
            if (TextUtils.isEmpty(mBuildingName) || TextUtils.isEmpty(mApartmentName)) {
                ToastManager.showToastShort(this, R.string.address_choose_apartment_hint);
            } else {
                claimAddress();
            }
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void claimAddress() {
        ClaimAddressCommand cmd = new ClaimAddressCommand();
        cmd.setCommunityId(mCommunityId);
        cmd.setBuildingName(mBuildingName);
        cmd.setApartmentName(mApartmentName);
        // Null for a new claim; for a modify it names the family the claim replaces.
        cmd.setHistoryId(mHistoryId);
        ClaimAddressRequest request = new ClaimAddressRequest(this, cmd);
        request.setRestCallback(this);
        // The answer comes back to this activity, which is the request's callback.
        executeRequest(request.call());
    }

    /**
     * The claimed family replaces the modified one in the cache, so the address list shows it.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only a modify has an old family to remove; it is deleted before the new one is stored.
        if (mHistoryId != null) {
            EntityCache.delete(this, UserCurrentEntityType.FAMILY.getCode(), mHistoryId);
        }
        // Entity.toEntity may give null, in which case nothing is stored, yet the toast still
        // shows and the screen still closes.
        FamilyDTO familyDTO = ((ClaimAddressV2RestResponse) response).getResponse();
        Entity entity = Entity.toEntity(familyDTO);
        if (entity != null) {
            EntityCache.update(this, entity);
        }
        ToastManager.showToastShort(this, R.string.address_claim_success);
        finish();
        return true;
    }
}
