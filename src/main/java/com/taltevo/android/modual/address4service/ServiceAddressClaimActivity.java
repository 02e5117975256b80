/*
 * Lets the user claim a service address by choosing a region, typing the street, a contact name
 * and a mobile number, and saving it to the server. The region is chosen in RegionActivity and
 * comes back through onActivityResult, which stores the region id and name and shows the name. The
 * save menu item checks the fields in order, showing a toast and stopping at the first failure,
 * then sync builds a CreateServiceAddressCommand and sends it. The screen finishes with RESULT_OK
 * after a successful response, or when the user confirms the give-up dialog shown on back or home.
 */
package com.taltevo.android.modual.address4service;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.volley.vendor.tools.ToastManager;
import com.taltevo.android.modual.region.RegionActivity;
import com.taltevo.android.rest.address.CreateServiceAddressRequest;
import com.taltevo.android.sdk.widget.CleanableEditText;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.expression.SmileyUtils;
import com.taltevo.android.tools.Utils;
import com.taltevo.android.tools.ValidatorUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.address.CreateServiceAddressCommand;
import com.taltevo.rest.techpark.company.ContactType;

import java.net.HttpURLConnection;

public class ServiceAddressClaimActivity extends BaseFragmentActivity {

    /**
     * Starts this screen for a result under the caller's request code; the caller gets RESULT_OK
     * both after a successful save and after the user confirms giving up.
     */
    public static void actionForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ServiceAddressClaimActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Request code for the region picker, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_REGION = 1;

    /**
     * Stays null until a region is picked, which blocks saving; mRegionName starts empty, not
     * null, so at first the save check depends on this id.
     */
    private Long mRegionId = null;
    private String mRegionName = "";

    private CleanableEditText mEtAddress;
    private CleanableEditText mEtName;
    private CleanableEditText mEtCellPhone;
    private TextView mTvRegion;
    private LinearLayout mLayoutRegion;

    /**
     * Only the region row gets this listener; a click on it opens the region picker.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.layout_city) {
                needCity();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_address_claim);
        setSupportHomeButtonFinish(false);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Views are looked up here, after onCreate has set the content view; looking them up
        // before setContentView would return null.
        initViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        boolean handle = true;

        // The toolbar home item goes through onBackPressed, so it also shows the give-up
        // confirmation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_action_save) {
            if (mRegionName == null || mRegionId == null) {
                ToastManager.showToastShort(this, R.string.add_addr_hint_no_city);
                return handle;
            }

            if (TextUtils.isEmpty(mEtAddress.getText())) {
                ToastManager.showToastShort(this, R.string.add_addr_hint_detail_street);
                return handle;
            }

            // The trimmed name is also passed to Utils.isNullString, so input made only of spaces
            // is judged on its trimmed form.
            if (TextUtils.isEmpty(mEtName.getText()) || Utils.isNullString(mEtName.getText().toString().trim())) {
                ToastManager.showToastShort(this, R.string.add_addr_hint_name);
                return handle;
            }

            if (TextUtils.isEmpty(mEtCellPhone.getText())) {
                ToastManager.showToastShort(this, R.string.add_addr_hint_cellphone);
                return handle;
            }

            // An invalid phone number returns false, while each of the other failed checks returns
            // true.
            if (!ValidatorUtil.isPhoneNumber(mEtCellPhone.getText().toString())) {
                ToastManager.showToastShort(this, R.string.toast_sign_in_correct_phone);
                handle = false;
                return handle;
            }

            // Runs only when every check above has passed.
            SmileyUtils.hideSoftInput(this, mEtAddress);
            sync();
        } else {
            handle = super.onOptionsItemMildSelected(item);
        }

        return handle;
    }

    private void initViews() {
        mLayoutRegion = (LinearLayout) findViewById(R.id.layout_city);
        mTvRegion = (TextView)findViewById(R.id.tv_city);
        mEtAddress = (CleanableEditText)findViewById(R.id.et_address);
        mEtName = (CleanableEditText)findViewById(R.id.et_name);
        mEtCellPhone = (CleanableEditText)findViewById(R.id.et_cellphone);

        mLayoutRegion.setOnClickListener(mMildClickListener);
        mLayoutRegion.requestFocus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case REQUEST_CODE_REGION:
                    if (data != null) {
                        // Bundle.getLong gives 0 when region_id is missing, so a result without it
                        // still sets a non-null id.
                        mRegionId = data.getExtras().getLong("region_id");
                        mRegionName = data.getExtras().getString("region_name");
                        // Any street text typed earlier is cleared whenever a new region is
                        // chosen.
                        mEtAddress.setText("");
                        update();
                    }
                    break;
            }
        }
    }

    private void needCity() {
        RegionActivity.request(this, REQUEST_CODE_REGION);
    }

    private void update() {

        // A picker result without region_name leaves the region text shown before in place.
        if(mRegionName != null) {
            mTvRegion.setText(mRegionName);
        }

    }

    private void sync() {
        CreateServiceAddressCommand cmd = new CreateServiceAddressCommand();
        cmd.setRegionId(mRegionId);
        // The address sent is the displayed region text followed directly by the street, with no
        // separator: region "X" and street "12 Y Rd" give "X12 Y Rd".
        cmd.setAddress(mTvRegion.getText() + mEtAddress.getText().toString());
        // The contact is always sent as a mobile number, with the phone field as its token.
        cmd.setContactType(ContactType.MOBILE.getCode());
        cmd.setContactToken(mEtCellPhone.getText().toString());
        cmd.setContactName(mEtName.getText().toString());

        CreateServiceAddressRequest request = new CreateServiceAddressRequest(ServiceAddressClaimActivity.this, cmd);

        executeRequest(request.call());
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestError(RestRequestBase request, int error, String message) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }

            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                // A missing request or response returns false without finishing or showing a
                // toast.
                if (request == null || response == null) {
                    return false;
                }
                // Success means the response's error code equals HTTP_OK, 200; any other code
                // shows the server's error description and keeps the screen open.
                if (HttpURLConnection.HTTP_OK == response.getErrorCode()) {
                    Intent intent = new Intent();
                    // 设置自定义的返回值
                    setResult(RESULT_OK, intent);
                    finish();
                    //去除Activity切换动画
                    overridePendingTransition(0, 0);

                } else {
                    ToastManager.showToastShort(ServiceAddressClaimActivity.this, response.getErrorDescription());
                }
                return true;
            }
        });
    }

    /**
     * Replaces the default back handling: nothing finishes until the user confirms in the dialog,
     * and Cancel only dismisses it.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.prompt_dialog_title)
                .setMessage(R.string.dialog_service_addr_give_up_edit)
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SmileyUtils.hideSoftInput(ServiceAddressClaimActivity.this, mEtAddress);
                        // Giving up still reports RESULT_OK, the same code a successful save
                        // returns, with no data.
                        setResult(RESULT_OK);
                        finish();
                        //去除Activity切换动画
                        overridePendingTransition(0, 0);
                    }
                })
                .create()
                .show();
    }
}
